/*
 * Gson model of a saved collection's cover media, holding image versions, an id and a media type,
 * which can also be passed through a Parcel. The parcel order is image versions, id, media type,
 * and the constructor and writeToParcel must keep it in step.
 */
package com.fenlavo.instagrabber.model.network.feed.saved

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.reelmedia.ImageVersions2

class SavedCollectionCoverMedia(
    @field:SerializedName("image_versions2")
    val imageVersions2: ImageVersions2? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("media_type")
    val mediaType: Int = 0

) : Parcelable {
    /**
     * The nested value is read with ImageVersions2's class loader, and a null written by
     * writeParcelable comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Parcelable>(ImageVersions2::class.java!!.getClassLoader()) as ImageVersions2?,
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageVersions2, flags)
        parcel.writeString(id)
        parcel.writeInt(mediaType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedCollectionCoverMedia> {
        override fun createFromParcel(parcel: Parcel): SavedCollectionCoverMedia {
            return SavedCollectionCoverMedia(parcel)
        }

        override fun newArray(size: Int): Array<SavedCollectionCoverMedia?> {
            return arrayOfNulls(size)
        }
    }
}
