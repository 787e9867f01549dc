/*
 * One video rendition, an optional integer type plus a URL, read from JSON by Gson and made
 * Parcelable. The type goes through writeValue and readValue instead of writeInt, which keeps a
 * null type null after a Parcel round trip.
 */
package com.fenlavo.instagrabber.model.network.reelmedia

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VideoVersion(
        @SerializedName("type") val type: Int? = null,
        @SerializedName("url") val url: String? = null) : Parcelable {

    constructor(source: Parcel) : this(
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(type)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVersion> = object : Parcelable.Creator<VideoVersion> {
            override fun createFromParcel(source: Parcel): VideoVersion = VideoVersion(source)
            override fun newArray(size: Int): Array<VideoVersion?> = arrayOfNulls(size)
        }
    }
}
