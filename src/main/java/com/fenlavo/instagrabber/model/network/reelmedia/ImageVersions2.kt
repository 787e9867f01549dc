/*
 * Wraps the list of Candidate image variants found under the JSON key candidates and makes it
 * Parcelable. writeTypedList pairs with createTypedArrayList(Candidate.CREATOR), so each element
 * is flattened and rebuilt by Candidate's own Parcel code.
 */
package com.fenlavo.instagrabber.model.network.reelmedia

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ImageVersions2(
        @SerializedName("candidates") val candidates: List<Candidate>? = null) : Parcelable {


    constructor(source: Parcel) : this(
            source.createTypedArrayList(Candidate.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null list is written as a null marker, which createTypedArrayList reads back as null
        // rather than as an empty list.
        writeTypedList(candidates)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageVersions2> = object : Parcelable.Creator<ImageVersions2> {
            override fun createFromParcel(source: Parcel): ImageVersions2 = ImageVersions2(source)
            override fun newArray(size: Int): Array<ImageVersions2?> = arrayOfNulls(size)
        }
    }
}
