/*
 * Represents one parsed tray entry as an Item and a Cell, with media type and view type both fixed
 * at 4. Its media list is a new copy of the tray items, typed as Media. Parceling keeps only the
 * user and the id. The Parcel constructor reads those two back and leaves items, title and
 * coverMedia null, so a restored instance reports empty media and no title.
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
 * @see [HighlightReelsTrayResult.tray]
 */
class HighlightTray(
        @SerializedName("user")
        private val instaUser: InstaUser? = null,
        @SerializedName("items")
        private val items: List<TrayItem>? = null,
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("cover_media")
        val coverMedia: CoverMedia? = null) : Parcelable, Item, Cell {

    /**
     * Read-only public view of the private id that Gson fills from "id".
     */
    val highlightId: String?
        get() = id

    override fun getUser(): User? = this.instaUser

    /**
     * Copies the items into a new ArrayList, so callers get a Media list separate from the parsed
     * list; null items give an empty list.
     */
    override fun getMedia(): List<Media> = items?.let { ArrayList<Media>(it) } ?: listOf()

    override fun getMediaType(): Int {
        return 4
    }

    override fun getViewType(): Int {
        return 4
    }

    /**
     * Writes only the user and then the id; items, title and coverMedia are dropped here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(instaUser, flags)
        writeString(id)
    }

    override fun describeContents() = 0

    /**
     * Reads in the same order as writeToParcel; null goes to every field that is never written.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<InstaUser>(InstaUser::class.java.classLoader),
            null,
            source.readString(),
            null,
            null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HighlightTray> = object : Parcelable.Creator<HighlightTray> {
            override fun createFromParcel(source: Parcel): HighlightTray = HighlightTray(source)
            override fun newArray(size: Int): Array<HighlightTray?> = arrayOfNulls(size)
        }
    }
}
