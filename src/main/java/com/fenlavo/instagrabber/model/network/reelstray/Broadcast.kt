/*
 * Holds one live broadcast parsed by Gson from the reels tray response and passes it between
 * Android components as a Parcelable. The status string decides whether it counts as live or
 * posted, which sets the label text, and it serves as a list cell with its own view type. The
 * companion rebuilds instances from a Parcel and reads one back from an Intent extra keyed by TAG.
 */
package com.fenlavo.instagrabber.model.network.reelstray

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.ingrabber.R
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.view.adapter.base.Cell
import com.sdk.util.StringUtils

data class Broadcast(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("broadcast_status") private val broadcastStatus: String? = null,
    @SerializedName("dash_manifest") val dashManifest: String? = null,
    @SerializedName("expire_at") private val expireAt: Long? = null,
    @SerializedName("cover_frame_url") val coverFrameUrl: String? = null,
    @SerializedName("dash_playback_url") val dashPlaybackUrl: String? = null,
    @SerializedName("dash_abr_playback_url") private val dashAbrPlaybackUrl: String? = null,
    @SerializedName("broadcast_owner") val broadcastOwner: InstaUser? = null,
    @SerializedName("published_time") val takenAt: Long = 0
) : Parcelable, Cell {

    /**
     * True only when a non-empty status contains the substring active; a null or empty status
     * gives false.
     */
    fun isActive(): Boolean {
        return !broadcastStatus.isNullOrEmpty() && broadcastStatus.contains("active")
    }

    fun isPostLive(): Boolean {
        return !broadcastStatus.isNullOrEmpty() && broadcastStatus.contains("post_live")
    }

    /**
     * Any status that is not active, including post_live, null or empty, gets the posted label.
     */
    fun getStatusText(): String {
        return StringUtils.getString(if (isActive()) R.string.live else R.string.posted)
    }

    /**
     * Fields are read in the same order writeToParcel writes them, and changing one order without
     * the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<InstaUser>(InstaUser::class.java.classLoader),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(broadcastStatus)
        parcel.writeString(dashManifest)
        // writeValue keeps a null expiry distinct from zero, matching the readValue cast in the
        // Parcel constructor.
        parcel.writeValue(expireAt)
        parcel.writeString(coverFrameUrl)
        parcel.writeString(dashPlaybackUrl)
        parcel.writeString(dashAbrPlaybackUrl)
        parcel.writeParcelable(broadcastOwner, flags)
        parcel.writeLong(takenAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getViewType() = 2

    companion object CREATOR : Parcelable.Creator<Broadcast> {

        val TAG = "Broadcast"

        /**
         * Returns null when the Intent has no extra under TAG.
         */
        fun getBroadcast(intent: Intent) = intent.getParcelableExtra<Broadcast?>(TAG)

        override fun createFromParcel(parcel: Parcel): Broadcast {
            return Broadcast(parcel)
        }

        override fun newArray(size: Int): Array<Broadcast?> {
            return arrayOfNulls(size)
        }
    }

}
