/*
 * Wraps a user and a list of tray items as an Item that reports a stored type and always reports
 * no media. It also carries the user, the items and the type across Parcel boundaries. The Parcel
 * constructor reads the fields back in the same order that writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.fenlavo.instagrabber.model.network.searchuser

import android.os.Parcel
import android.os.Parcelable
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelmedia.TrayItem

data class WrapItem(private val user: InstaUser? = null,
                    private val items: List<TrayItem>? = null,
                    private val type: Int = 3) : Parcelable, Item {

    /**
     * The read order must stay user, typed list, int, matching writeToParcel; reordering either
     * side would restore the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<InstaUser>(InstaUser::class.java.classLoader),
            source.createTypedArrayList(TrayItem.CREATOR),
            source.readInt()
    )

    override fun getUser(): User? = this.user

    /**
     * Always empty; the wrapped tray items are never exposed as media.
     */
    override fun getMedia() = listOf<Media>()

    /**
     * Returns 3 unless another type was passed in or restored from a Parcel.
     */
    override fun getMediaType(): Int {
        return type
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(user, flags)
        writeTypedList(items)
        writeInt(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapItem> = object : Parcelable.Creator<WrapItem> {
            override fun createFromParcel(source: Parcel): WrapItem = WrapItem(source)
            override fun newArray(size: Int): Array<WrapItem?> = arrayOfNulls(size)
        }
    }

}
