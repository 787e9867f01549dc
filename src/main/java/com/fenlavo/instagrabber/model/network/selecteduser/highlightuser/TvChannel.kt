/*
 * Represents a TV channel entry as an Item and a Cell, with media type 5 and view type 10. When
 * the JSON gives no user, it derives one lazily. getUser and writeToParcel both go through
 * resolveUser, which fills the mutable instaUser field and then reuses it. Parceling writes the
 * resolved user and the items. The Parcel constructor reads them back but leaves id and title
 * null, so a restored instance without a user cannot rebuild one from the id.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.highlightuser

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelmedia.TrayItem
import com.fenlavo.instagrabber.view.adapter.base.Cell

/**
 * @see [HighlightReelsTrayResult.tvChannel]
 */
class TvChannel(
        @SerializedName("user")
        private var instaUser: InstaUser? = null,
        @SerializedName("items")
        private val items: List<TrayItem>? = null,
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("title")
        private val title: String? = null) : Parcelable, Item, Cell {

    /**
     * Delegates to resolveUser so the fallback user is resolved and stored on first access.
     */
    override fun getUser(): User? {
        return resolveUser()
    }

    override fun getMedia(): List<Media> {
        return items?.let { ArrayList<Media>(it) } ?: listOf<Media>()
    }

    // Falls back to the first item's user, or builds one from an id of the form "user_<number>"
    fun resolveUser(): InstaUser? {
        // Resolution runs only while instaUser is null; once it is set, later calls return the
        // stored user unchanged.
        if (instaUser == null) {
            if (items != null && items.isNotEmpty()) {
                instaUser = items[0].user
            } else {
                try {
                    // Example: id "user_42" becomes "42", which gives InstaUser(42, title, title).
                    // A null id or one without "user_" falls back to "", and toLong then throws
                    // NumberFormatException, so instaUser stays null.
                    instaUser = InstaUser(if (!id.isNullOrEmpty() && id.contains("user_")) {
                        id.replace("user_", "")
                    } else {
                        ""
                    }.toLong(), title, title)
                } catch (e: Throwable) {
                    // The failure is only logged; resolveUser then returns null and tries again on
                    // the next call.
                    e.printStackTrace()
                }
            }
        }
        return instaUser
    }

    override fun getMediaType(): Int {
        return 5
    }

    override fun getViewType(): Int {
        return 10
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Resolving before writing keeps a user derived from the first item or the id, because id
        // and title themselves are not parceled.
        writeParcelable(resolveUser(), flags)
        writeTypedList(items)
    }

    override fun describeContents() = 0

    /**
     * Reads the user and then the items, matching the order in writeToParcel.
     */
    constructor(source: Parcel) : this(
            instaUser = source.readParcelable<InstaUser>(InstaUser::class.java.classLoader),
            items = source.createTypedArrayList(TrayItem.CREATOR),
            id = null,
            title = null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvChannel> = object : Parcelable.Creator<TvChannel> {
            override fun createFromParcel(source: Parcel): TvChannel = TvChannel(source)
            override fun newArray(size: Int): Array<TvChannel?> = arrayOfNulls(size)
        }
    }

}
