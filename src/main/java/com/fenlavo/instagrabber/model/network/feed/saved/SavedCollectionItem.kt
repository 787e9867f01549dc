/*
 * Gson model of one saved collection, exposed through the Media interface so it can be shown like
 * other media. id returns collectionId, kind is fixed at 1, and the cover image is the first
 * candidate of the cover media's image versions. Five constructor fields go through the Parcel, in
 * the order set by writeToParcel.
 */
package com.fenlavo.instagrabber.model.network.feed.saved

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.Media

class SavedCollectionItem(
    @SerializedName("collection_id")
    val collectionId: Long = 0,
    @SerializedName("collection_name")
    val collectionName: String? = null,
    @SerializedName("collection_type")
    val collectionType: String? = null,
    @SerializedName("collection_media_count")
    val collectionMediaCount: Long = 0,
    @SerializedName("cover_media")
    val coverMedia: SavedCollectionCoverMedia? = null,
    override var pk: Long = 0,
    override var selected: Boolean = false

) : Media {

    override val id: Long
        get() = collectionId

    override val kind: Int
        get() = 1

    override val extra: String?
        get() = null

    override val subtitle: String?
        get() = null

    /**
     * For example, name "Travel" with count 12 gives "Travel (12)", and a null name gives "null
     * (12)".
     */
    override val displayTitle: String
        get() = "$collectionName ($collectionMediaCount)"

    /**
     * Yields null if the cover media, its image versions or the candidate list is null, or if the
     * list is empty.
     */
    override val coverUrl: String? get() {
        return coverMedia?.imageVersions2?.let{ imageVersions2 ->
            imageVersions2.candidates?.let { candidates ->
                candidates.firstOrNull()?.url
            }
        }
    }

    override val thumbnailUrl: String?
        get() = null

    /**
     * Reads in the same order writeToParcel writes. pk and selected are not in the parcel, so a
     * restored item has pk 0 and selected false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readParcelable<SavedCollectionCoverMedia>(SavedCollectionCoverMedia::class.java!!.getClassLoader()) as SavedCollectionCoverMedia?)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(collectionId)
        parcel.writeString(collectionName)
        parcel.writeString(collectionType)
        parcel.writeLong(collectionMediaCount)
        parcel.writeParcelable(coverMedia, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedCollectionItem> {
        override fun createFromParcel(parcel: Parcel): SavedCollectionItem {
            return SavedCollectionItem(parcel)
        }

        override fun newArray(size: Int): Array<SavedCollectionItem?> {
            return arrayOfNulls(size)
        }

        private const val TAG = "SavedCollectionItem"
    }
}
