/*
 * Top-level result of a reel media response: the owning user plus its tray items, exposed to the
 * app as an Item with a user and a media list, and as a Cell with fixed view and media types. It
 * is parcelled as the user and then the typed TrayItem list, and the Parcel constructor reads both
 * back in that order.
 */
package com.fenlavo.instagrabber.model.network.reelmedia

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.view.adapter.base.Cell

class ResultReelMedia(
        @SerializedName("user") private val user: InstaUser? = null,
        @SerializedName("items") val items: List<TrayItem>? = null) : Parcelable, Item, Cell {

    constructor(source: Parcel) : this(
            source.readParcelable(InstaUser::class.java.classLoader),
            source.createTypedArrayList(TrayItem.CREATOR)
    )

    override fun getUser(): User? = user

    /**
     * Copies the items into a new list typed as Media, which works because TrayItem implements
     * Media; a null items field gives an empty list, so callers never receive null.
     */
    override fun getMedia(): List<Media> = if (items == null) emptyList() else ArrayList<Media>(items)

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(user, flags)
        writeTypedList(items)
    }

    override fun describeContents() = 0

    override fun getViewType(): Int = 3

    /**
     * Returns the constant 1, the same value TrayItem.getMediaType returns, whatever the items
     * contain.
     */
    override fun getMediaType(): Int = 1

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultReelMedia> = object : Parcelable.Creator<ResultReelMedia> {
            override fun createFromParcel(source: Parcel): ResultReelMedia = ResultReelMedia(source)
            override fun newArray(size: Int): Array<ResultReelMedia?> = arrayOfNulls(size)
        }
    }
}
