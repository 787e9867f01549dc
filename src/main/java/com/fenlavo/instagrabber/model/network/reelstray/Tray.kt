/*
 * Represents one tray entry, a person and their story items, parsed by Gson and sent between
 * components as a Parcelable. It serves the Item interface by choosing whichever of user or owner
 * is set and by turning its TrayItems into a Media list. The Parcel constructor reads user, owner
 * and items in the order writeToParcel writes them.
 */
package com.fenlavo.instagrabber.model.network.reelstray

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.model.MediaCard
import com.fenlavo.instagrabber.model.network.InstaUser
import com.fenlavo.instagrabber.model.network.reelmedia.TrayItem

class Tray(
    @SerializedName("user") private val user: InstaUser? = null,
    @SerializedName("owner") private val owner: Owner? = null,
    @SerializedName("items") private val items: List<TrayItem>? = null
) : Parcelable, Item {

    fun getInstaUser(): InstaUser? = user

    override fun getMediaType() = 1

    /**
     * Prefers the user when both are present and returns null only when neither is set.
     */
    override fun getUser(): MediaCard? {
        return user ?: owner
    }

    /**
     * Copies the items into a new list typed as Media, and a missing item list becomes an empty
     * one.
     */
    override fun getMedia(): List<Media> {
        return if (items == null) emptyList() else ArrayList<Media>(items)
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<InstaUser>(InstaUser::class.java.classLoader),
        parcel.readParcelable<Owner>(Owner::class.java.classLoader),
        parcel.createTypedArrayList(TrayItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(owner, flags)
        // writeTypedList marks a null list, and createTypedArrayList then returns null, so a
        // missing list stays missing after the round trip.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tray> {
        override fun createFromParcel(parcel: Parcel): Tray {
            return Tray(parcel)
        }

        override fun newArray(size: Int): Array<Tray?> {
            return arrayOfNulls(size)
        }
    }

}
