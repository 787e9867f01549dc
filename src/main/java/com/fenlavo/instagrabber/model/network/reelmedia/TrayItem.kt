/*
 * One media entry from a reel's items list, filled from JSON by Gson and used both as Media and as
 * a MediaCell. URLs come from the first image candidate or the first video version, video
 * detection and view type come from media_type, and the other getters return stored fields or
 * constants. The Parcel round trip writes seven fields in a fixed order that the Parcel
 * constructor mirrors, and the nested objects use their own Parcelable code.
 */
package com.fenlavo.instagrabber.model.network.reelmedia

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.view.adapter.base.MediaCell

class TrayItem(
        @SerializedName("pk") private val pk: Long,
        @SerializedName("has_audio") private val hasAudio: Boolean = false,
        @SerializedName("image_versions2") private val imageVersions2: ImageVersions2? = null,
        @SerializedName("taken_at") private val takenAt: Long = 0,
        @SerializedName("video_versions") private val videoVersions: List<VideoVersion>? = null,
        @SerializedName("user") val user: InstaUser? = null,
        @SerializedName("media_type") private val mediaType: Int = 0) : Parcelable, Media, MediaCell {

    /**
     * Null when imageVersions2 or its candidates list is null, or when that list is empty;
     * otherwise the URL of the first candidate, whatever its size.
     */
    override fun getUrl(): String? = imageVersions2?.candidates?.firstOrNull()?.url

    override fun getTimestamp(): Long = takenAt

    override fun getCaption(): String? = null

    /**
     * Only media_type 2 counts as video; types 1, 8 and any other value return false.
     */
    override fun isVideo(): Boolean = mediaType == 2

    override fun getSize(): Long = pk

    /**
     * Returns the same value as getUrl.
     */
    override fun getLocalPath(): String? = imageVersions2?.candidates?.firstOrNull()?.url

    /**
     * Takes the first entry of video_versions, so it is null for entries with no video versions,
     * such as a media_type 1 item whose JSON lacks that key.
     */
    override fun getThumbnailPath(): String? = videoVersions?.firstOrNull()?.url

    override fun getMediaType(): Int = 1

    // Maps the API media_type to a cell view type
    override fun getViewType(): Int = when (mediaType) {
        // For example, media_type 8 maps to 7, while an unlisted value such as 3 falls through to
        // -1.
        1 -> 5
        2 -> 6
        8 -> 7
        else -> -1
    }

    /**
     * The order here (pk, flag, image versions, timestamp, video versions, user, media type) must
     * match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(pk)
        // The flag is stored as a byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        writeByte((if (hasAudio) 1 else 0).toByte())
        writeParcelable(imageVersions2, flags)
        // getTimestamp simply returns takenAt, so this writes the same long that the constructor's
        // fourth read restores.
        writeLong(getTimestamp())
        writeTypedList(videoVersions)
        writeParcelable(user, flags)
        writeInt(mediaType)
    }

    /**
     * Reads the seven written fields in write order.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readByte() != 0.toByte(),
            source.readParcelable(ImageVersions2::class.java.classLoader),
            source.readLong(),
            source.createTypedArrayList(VideoVersion.CREATOR),
            source.readParcelable(InstaUser::class.java.classLoader),
            source.readInt()
    )

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrayItem> = object : Parcelable.Creator<TrayItem> {
            override fun createFromParcel(source: Parcel): TrayItem = TrayItem(source)
            override fun newArray(size: Int): Array<TrayItem?> = arrayOfNulls(size)
        }
    }
}
