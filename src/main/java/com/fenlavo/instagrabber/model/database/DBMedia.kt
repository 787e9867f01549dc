/*
 * Stores one downloaded media row, owned by the user with userPk, and presents it through Media.
 * Local path and url both return imageFilePath, thumbnail path returns videoFilePath, isVideo
 * follows hasAudio and the timestamp is takenAt. deleteFiles removes the two files that those
 * paths name.
 */
package com.fenlavo.instagrabber.model.database

import android.os.Parcel
import android.os.Parcelable
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.utils.files.FileUtils
import java.io.File

/**
 * Parcel order: pk, userPk, hasAudio as one byte, takenAt, then the four strings.
 */
data class DBMedia(
    val pk: Long,
    val userPk: Long,
    val hasAudio: Boolean = false,
    val takenAt: Long = 0,
    var imageFilePath: String? = null,
    var videoFilePath: String? = null,
    val capt: String? = null,
    val link: String? = null
) : Media {

    override fun getMediaType(): Int = 2

    override fun isVideo(): Boolean = hasAudio

    override fun getTimestamp(): Long = takenAt

    /**
     * Both files go to FileUtils.delete in turn. A null path yields a null File, which is passed
     * on as is.
     */
    fun deleteFiles() {
        val file = getCacheFile()
        val tmpfile = getDownloadFile()
        FileUtils.delete(App.instance, file)
        FileUtils.delete(App.instance, tmpfile)
    }

    fun getCacheFile(): File? = imageFilePath?.let { File(it) }

    fun getDownloadFile(): File? = videoFilePath?.let { File(it) }

    override fun getSize(): Long = pk

    override fun getCaption(): String? = capt

    /**
     * getUrl delegates to getLocalPath, so the two always return the same value.
     */
    override fun getUrl(): String? = getLocalPath()

    override fun getLocalPath(): String? = imageFilePath

    override fun getThumbnailPath(): String? = videoFilePath

    /**
     * Any non-zero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pk)
        parcel.writeLong(userPk)
        parcel.writeByte(if (hasAudio) 1 else 0)
        parcel.writeLong(takenAt)
        parcel.writeString(imageFilePath)
        parcel.writeString(videoFilePath)
        parcel.writeString(capt)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Hashes seven of the eight constructor properties and leaves out link; hasAudio adds 1 or 0
     * and nulls add 0. Two rows that differ only in link therefore get the same hash.
     */
    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + userPk.hashCode()
        result = 31 * result + (if (hasAudio) 1 else 0)
        result = 31 * result + takenAt.hashCode()
        result = 31 * result + (imageFilePath?.hashCode() ?: 0)
        result = 31 * result + (videoFilePath?.hashCode() ?: 0)
        result = 31 * result + (capt?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<DBMedia> {
        override fun createFromParcel(parcel: Parcel): DBMedia {
            return DBMedia(parcel)
        }

        override fun newArray(size: Int): Array<DBMedia?> {
            return arrayOfNulls(size)
        }
    }
}
