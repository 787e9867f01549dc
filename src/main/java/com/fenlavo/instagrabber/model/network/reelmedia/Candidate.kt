/*
 * Holds one image variant (URL, width and height) that Gson fills from JSON through the
 * SerializedName keys, and lets it travel inside an Android Parcel. The Parcel constructor reads a
 * string and then two ints in the order writeToParcel writes them, and CREATOR is the static hook
 * Android calls to rebuild instances.
 */
package com.fenlavo.instagrabber.model.network.reelmedia

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Candidate(
        @SerializedName("url") val url: String? = null,
        @SerializedName("width") val width: Int = 0,
        @SerializedName("height") val height: Int = 0) : Parcelable {

    /**
     * Width and height are both plain ints, so reading them out of order would not fail and would
     * silently swap the two values.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readInt(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        writeInt(width)
        writeInt(height)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Candidate> = object : Parcelable.Creator<Candidate> {
            override fun createFromParcel(source: Parcel): Candidate = Candidate(source)
            override fun newArray(size: Int): Array<Candidate?> = arrayOfNulls(size)
        }
    }
}
