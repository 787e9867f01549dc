/*
 * Models one timeline media entry that Gson fills from JSON keys, and exposes it to list cells
 * through the MediaCell properties. Those properties are computed from the raw fields: isAd and
 * mediaType pick mediaKind, and mediaKind picks the label and whether thumbnails come from a
 * carousel child or from the item's own image versions. Carousel children are FeedItem objects
 * too, so thumbnailUrl asks a child for its own thumbnailUrl. The Parcel constructor and
 * writeToParcel must use one shared field order. equals, hashCode and toString cover every
 * constructor field.
 */
package com.fenlavo.instagrabber.model.network.feed.timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.b.FormatStrings
import com.fenlavo.instagrabber.model.b.MediaLabels
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelmedia.Candidate
import com.fenlavo.instagrabber.model.network.reelmedia.ImageVersions2
import com.fenlavo.instagrabber.model.network.reelmedia.VideoVersion
import com.fenlavo.instagrabber.view.adapter.base.MediaCell
import d.a.g_2

/**
 * The override properties below are computed on each read from the current field values, so
 * reassigning a var such as mediaType or carouselMedia changes what a cell shows.
 */
class FeedItem(

    @SerializedName("taken_at")
    override var takenAt: Long = 0,

    @SerializedName("pk")
    override var pk: Long = 0,

    @SerializedName("id")
    val mediaId: String? = null,

    @SerializedName("media_type")
    var mediaType: Int = 0,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("carousel_media")
    var carouselMedia: List<FeedItem>? = null,

    @SerializedName("image_versions2")
    var imageVersions2: ImageVersions2? = null,

    @SerializedName("user")
    var user: InstaUser? = null,

    @SerializedName("like_count")
    var likeCount: Double = 0.0,

    @SerializedName("has_liked")
    val hasLiked: Boolean = false,

    @SerializedName("caption")
    var caption: Comment? = null,

    @SerializedName("video_versions")
    var videoVersions: List<VideoVersion>? = null,

    @SerializedName("dr_ad_type")
    var drAdType: Int? = null,

    @SerializedName("ad_action")
    val adAction: String? = null,

    @SerializedName("injected")
    val injected: InjectedContent? = null,

    @SerializedName("story_cta")
    val storyCta: List<Any>? = null,

    override var hasAudio: Boolean = false,

    var link: String? = null

) : Parcelable, MediaCell {

    /*
    * INTERFACES
    * */

    // MediaCell

    override val viewType: Int
        get() = 1

    // ads get their own kind; everything else is mapped from media_type
    override val mediaKind: Int
        get() = if (isAd) {
            // The ad check runs first, so an item with adAction set and mediaType 1 yields 8, not
            // 5.
            8
        } else {
            // For non-ad items, mediaType 1, 2 and 8 map to 5, 6 and 7, and any other value,
            // including the default 0, gives -1.
            when (mediaType) {
                1 -> 5
                2 -> 6
                8 -> 7
                else -> -1
            }
        }

    /**
     * Kinds 5 and 6 take their labels from MediaLabels, and kind 7 shows the carousel size as
     * text: three children give "3" and a null list gives "0". Ads and unknown kinds get an empty
     * string.
     */
    override val mediaLabel: String
        get() = when (mediaKind) {
            5 -> MediaLabels.photoLabel()
            6 -> MediaLabels.videoLabel()
            7 -> (carouselMedia?.size ?: 0).toString()
            else -> ""
        }

    override val username: String
        get() = user!!.username

    /**
     * For kind 7 the URL comes from the carousel child that g_2.d picks, through that child's own
     * getter. Otherwise it comes from g_2.f over this item's candidates. A null at any step gives
     * null.
     */
    override val thumbnailUrl: String?
        get() = if (mediaKind == 7) {
            carouselMedia?.let { list ->
                g_2.d(list)?.thumbnailUrl
            }
        } else {
            imageVersions2?.let {
                it.candidates?.let { list ->
                    g_2.f(list)?.url
                }
            }
        }

    /**
     * This takes the same branch as thumbnailUrl, but both branches pick with g_2.d, and the
     * carousel branch reads the child's imageVersions2 directly instead of its getter.
     */
    override val thumbnailCandidate: Candidate?
        get() =
            if (mediaKind == 7) {
                carouselMedia?.let { list ->
                    g_2.d(list)?.imageVersions2?.let { candidate ->
                        candidate.candidates?.let { list ->
                            g_2.d(list)
                        }
                    }
                }
            } else {
                imageVersions2?.let { candidate ->
                    candidate.candidates?.let { list ->
                        g_2.d(list)
                    }
                }
            }

    /**
     * Reads only this item's own image versions, even for a carousel, so it can be null where
     * thumbnailUrl is not.
     */
    override val imageUrl: String?
        get() = imageVersions2?.let {
            it.candidates?.let { list ->
                g_2.d(list)?.url
            }
        }
    /**
     * Null when videoVersions is null; otherwise it is the url of the entry g_2.d returns, if
     * there is one.
     */
    override val videoUrl: String?
        get() = videoVersions?.let { list ->
            g_2.d(list)?.url
        }

    override val captionText: String?
        get() = caption?.text

    /**
     * A non-empty link wins. Otherwise a null or empty code gives null, and any other code is
     * placed into FormatStrings.mediaLinkFormat: with link "" and code "abc", the link is skipped
     * and "abc" is formatted.
     */
    override val shareUrl: String?
        get() {
            return if (link.isNullOrEmpty().not()) link
            else {
                if (code.isNullOrEmpty()) {
                    null
                } else {
                    String.format(FormatStrings.mediaLinkFormat(), this.code)
                }
            }
        }

    // end MediaCell part

    val mediaPk: Long
        get() = pk

    /**
     * One non-null ad field is enough to mark an ad, whatever its value, and this decides
     * mediaKind.
     */
    val isAd: Boolean
        get() = drAdType != null || adAction != null || injected != null

    val isOrganic: Boolean
        get() = isAd.not()

    /**
     * toInt truncates toward zero, so a likeCount of 12.9 reads "12 likes".
     */
    val likesText: String
        get() = "${this.likeCount.toInt()} likes"

    /*
    * PARCELABLE
    * */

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
        TODO("injected")
    ) {
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them. Moving or adding a field
     * on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(takenAt)
        parcel.writeLong(pk)
        parcel.writeString(mediaId)
        parcel.writeInt(mediaType)
        parcel.writeString(code)
        parcel.writeTypedList(carouselMedia)
        parcel.writeParcelable(imageVersions2, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeDouble(likeCount)
        // The Boolean is stored as one byte and read back as true for any non-zero byte.
        parcel.writeByte(if (hasLiked) 1 else 0)
        parcel.writeParcelable(caption, flags)
        parcel.writeTypedList(videoVersions)
        // writeValue records the value's type, so a null drAdType comes back as null, not 0.
        parcel.writeValue(drAdType)
        parcel.writeString(adAction)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /*
    * UTILS
    * */

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedItem) return false

        if (takenAt != other.takenAt) return false
        if (pk != other.pk) return false
        if (mediaId != other.mediaId) return false
        if (mediaType != other.mediaType) return false
        if (code != other.code) return false
        if (carouselMedia != other.carouselMedia) return false
        if (imageVersions2 != other.imageVersions2) return false
        if (user != other.user) return false
        // Double.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==
        // on primitive doubles.
        if (likeCount.compareTo(other.likeCount) != 0) return false
        if (hasLiked != other.hasLiked) return false
        if (caption != other.caption) return false
        if (videoVersions != other.videoVersions) return false
        if (drAdType != other.drAdType) return false
        if (adAction != other.adAction) return false
        if (injected != other.injected) return false
        if (storyCta != other.storyCta) return false
        if (hasAudio != other.hasAudio) return false
        if (link != other.link) return false

        return true
    }

    /**
     * Combines the same fields equals checks, in the same order, multiplying by 31 at each step,
     * so equal items hash alike. A null field adds 0.
     */
    override fun hashCode(): Int {
        var result = takenAt.hashCode()
        result = 31 * result + pk.hashCode()
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + mediaType
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (carouselMedia?.hashCode() ?: 0)
        result = 31 * result + (imageVersions2?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + (if (hasLiked) 1 else 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (videoVersions?.hashCode() ?: 0)
        result = 31 * result + (drAdType?.hashCode() ?: 0)
        result = 31 * result + (adAction?.hashCode() ?: 0)
        result = 31 * result + (injected?.hashCode() ?: 0)
        result = 31 * result + (storyCta?.hashCode() ?: 0)
        result = 31 * result + (if (hasAudio) 1 else 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints mediaId under the name id and caption under the name comment.
     */
    override fun toString(): String {
        return "FeedItem(takenAt=$takenAt, pk=$pk, id=$mediaId, mediaType=$mediaType, code=$code, carouselMedia=$carouselMedia, imageVersions2=$imageVersions2, user=$user, likeCount=$likeCount, hasLiked=$hasLiked, comment=$caption, videoVersions=$videoVersions, drAdType=$drAdType, adAction=$adAction, injected=$injected, storyCta=$storyCta, hasAudio=$hasAudio, link=$link)"
    }

    /**
     * Named CREATOR so that Android finds it as the static CREATOR field. The Parcel constructor
     * also passes it to createTypedArrayList to rebuild nested carousel items.
     */
    companion object CREATOR : Parcelable.Creator<FeedItem> {

        private val TAG = "FeedItem"

        override fun createFromParcel(parcel: Parcel): FeedItem {
            return FeedItem(parcel)
        }

        override fun newArray(size: Int): Array<FeedItem?> {
            return arrayOfNulls(size)
        }

    }

}
