/*
 * Models one feed timeline entry, either a post or an ad, read by Gson from timeline JSON and
 * shown to list adapters through MediaCell. getViewType sorts the entry by its ad fields and
 * media_type. getUrl, getCandidate and mediaLabel branch on that result, and carousels (view type
 * 7) read their image from the first child item. Parcel support writes and reads the fields in one
 * fixed, matching order and leaves out injected, storyCta and hasAudio.
 */
package com.fenlavo.instagrabber.model.network.feedtimeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.config.IconLabels
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelmedia.Candidate
import com.fenlavo.instagrabber.model.network.reelmedia.ImageVersions2
import com.fenlavo.instagrabber.model.network.reelmedia.VideoVersion
import com.fenlavo.instagrabber.view.adapter.base.MediaCell

class FeedItem(
    @SerializedName("taken_at")
    private var takenAt: Long = 0L,
    @SerializedName("pk")
    private val pk: Long = 0L,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("media_type")
    private val mediaType: Int = 0,
    @SerializedName("code")
    private val code: String? = null,
    @SerializedName("carousel_media")
    val carouselMedia: List<FeedItem>? = null,
    @SerializedName("image_versions2")
    private val imageVersions2: ImageVersions2? = null,
    @SerializedName("user")
    var user: InstaUser? = null,
    @SerializedName("like_count")
    var likeCount: Double = 0.0,
    @SerializedName("has_liked")
    private val hasLiked: Boolean = false,
    @SerializedName("caption")
    private var caption: Comment? = null,
    @SerializedName("video_versions")
    private val videoVersions: List<VideoVersion>? = null,
    @SerializedName("dr_ad_type")
    var drAdType: Int? = null,
    @SerializedName("ad_action")
    private val adAction: String? = null,
    @SerializedName("injected")
    private val injected: InjectedInfo? = null,
    @SerializedName("story_cta")
    private val storyCta: List<Any>? = null,
    private var hasAudio: Boolean = false): Parcelable, MediaCell {

    /**
     * Only media_type 2 counts as video, whether or not the item is an ad.
     */
    override fun isVideo(): Boolean = mediaType == 2

    override fun getTimestamp(): Long = takenAt

    override fun getSize(): Long = pk

    override fun getCaption(): String? = caption?.text

    /**
     * A carousel recurses into its first child, so an empty carouselMedia list makes get(0) throw
     * rather than return null. Other types take the first candidate, and firstOrNull gives null
     * when the list is empty. An ad with media_type 8 has view type 8, so it uses its own
     * imageVersions2, not a child's.
     */
    override fun getUrl(): String? {
        return if (getViewType() == 7) {
            carouselMedia?.get(0)?.getUrl()
        } else {
            imageVersions2?.candidates?.firstOrNull()?.url
        }
    }

    /**
     * Always reads this item's own first candidate, even for carousels, and get(0) throws when the
     * candidate list is empty.
     */
    override fun getLocalPath(): String? = imageVersions2?.candidates?.get(0)?.url

    /**
     * Returns the first video version's url, or null when the JSON has no video_versions.
     */
    override fun getThumbnailPath(): String? = videoVersions?.get(0)?.url

    /**
     * Returns the whole caption Comment, author included, while getCaption gives only its text.
     */
    fun getCaptionComment(): Comment? = caption

    fun setCaption(t: Comment?) {
        caption = t
    }

    /**
     * Returns 1 for every feed item, whatever the mediaType field holds.
     */
    override fun getMediaType(): Int = 1

    /**
     * Follows the same branching as getUrl, but uses get(0) at each level, so empty lists throw
     * instead of giving null.
     */
    override fun getCandidate(): Candidate? {
        return if (getViewType() == 7) {
            carouselMedia?.get(0)?.imageVersions2?.candidates?.get(0)
        } else {
            imageVersions2?.candidates?.get(0)
        }
    }

    // 8 for ads, otherwise 5, 6 or 7 for media types 1, 2 and 8; -1 for any other media type
    override fun getViewType(): Int {
            // The ad check comes first, so an ad with media_type 2 gets 8, not 6.
            if (isAd) {
                return 8
            }
            if (mediaType == 1) {
                return 5
            }
            if (mediaType == 2) {
                return 6
            }
            return if (mediaType == 8) {
                7
            } else
                -1
        }

    /**
     * For a carousel with 3 children the label is "3". A null carousel list gives "0". Ads and
     * unknown types get an empty string.
     */
    override val mediaLabel: String
        get() {
            return when (getViewType()) {
                6 -> IconLabels.videoLabel
                5 -> IconLabels.cameraLabel
                7 -> (carouselMedia?.size ?: 0).toString()
                8 -> ""
                else -> ""
            }
        }

    /**
     * toInt truncates the Double toward zero, so 12.9 renders as "12 likes".
     */
    val likesLabel: String
        get() = "${likeCount.toInt()} likes"


    /**
     * Any one of the three ad fields being present marks the item as an ad. drAdType and adAction
     * are parcelled but injected is not, so an item flagged only by injected reads as organic
     * after a parcel round trip.
     */
    val isAd: Boolean
        get() = drAdType != null || adAction != null || injected != null

    val isOrganic: Boolean
        get() = !isAd

    // The injected and story_cta fields are not parcelled.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createTypedArrayList(CREATOR),
        parcel.readParcelable(ImageVersions2::class.java.classLoader),
        parcel.readParcelable(InstaUser::class.java.classLoader),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(Comment::class.java.classLoader),
        parcel.createTypedArrayList(VideoVersion.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        null,
        null)

    /**
     * The write order must match the Parcel constructor field by field. drAdType goes through
     * writeValue so that a null Int stays null, and hasLiked is stored as one byte, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(getTimestamp())
        parcel.writeLong(pk)
        parcel.writeString(id)
        parcel.writeInt(mediaType)
        parcel.writeString(code)
        // writeTypedList marks a null list, so createTypedArrayList gives back null rather than an
        // empty list.
        parcel.writeTypedList(carouselMedia)
        parcel.writeParcelable(imageVersions2, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeDouble(likeCount)
        parcel.writeByte(if (hasLiked) 1 else 0)
        parcel.writeParcelable(caption, flags)
        parcel.writeTypedList(videoVersions)
        parcel.writeValue(drAdType)
        parcel.writeString(adAction)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor field except hasAudio. Two items parcelled and read back can
     * differ from their originals once injected or storyCta were set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedItem) return false

        if (takenAt != other.takenAt) return false
        if (pk != other.pk) return false
        if (id != other.id) return false
        if (mediaType != other.mediaType) return false
        if (code != other.code) return false
        if (carouselMedia != other.carouselMedia) return false
        if (imageVersions2 != other.imageVersions2) return false
        if (user != other.user) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (likeCount.compareTo(other.likeCount) != 0) return false
        if (hasLiked != other.hasLiked) return false
        if (caption != other.caption) return false
        if (videoVersions != other.videoVersions) return false
        if (drAdType != other.drAdType) return false
        if (adAction != other.adAction) return false
        if (injected != other.injected) return false
        if (storyCta != other.storyCta) return false
        if (isVideo() != other.isVideo()) return false

        return true
    }

    /**
     * Combines the same fields as equals with the multiplier 31, so equal items give equal hashes.
     * Null fields add 0, and drAdType adds its raw value.
     */
    override fun hashCode(): Int {
        var result = takenAt.hashCode()
        result = 31 * result + pk.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + mediaType
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (carouselMedia?.hashCode() ?: 0)
        result = 31 * result + (imageVersions2?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + (if (hasLiked) 1 else 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (videoVersions?.hashCode() ?: 0)
        result = 31 * result + (drAdType ?: 0)
        result = 31 * result + (adAction?.hashCode() ?: 0)
        result = 31 * result + (injected?.hashCode() ?: 0)
        result = 31 * result + (storyCta?.hashCode() ?: 0)
        result = 31 * result + (if (isVideo()) 1 else 0)
        return result
    }

    /**
     * The hasAudio entry prints isVideo(), not the hasAudio field.
     */
    override fun toString(): String {
        return "FeedItem(takenAt=$takenAt, pk=$pk, id=$id, mediaType=$mediaType, code=$code, carouselMedia=$carouselMedia," +
                " imageVersions2=$imageVersions2, user=$user, likeCount=$likeCount, hasLiked=$hasLiked, caption=$caption, " +
                "videoVersions=$videoVersions, drAdType=$drAdType, adAction=$adAction, injected=$injected, " +
                "storyCta=$storyCta, hasAudio=${isVideo()})"
    }


    /**
     * Android finds a Parcelable's creator through the static CREATOR field, so the companion
     * keeps that name. The Parcel constructor also passes it to createTypedArrayList to rebuild
     * the carousel children.
     */
    companion object CREATOR : Parcelable.Creator<FeedItem> {
        private const val TAG = "FeedItem"

        override fun createFromParcel(parcel: Parcel): FeedItem {
            return FeedItem(parcel)}

        override fun newArray(size: Int): Array<FeedItem?> {
            return arrayOfNulls(size)
        }
    }
}
