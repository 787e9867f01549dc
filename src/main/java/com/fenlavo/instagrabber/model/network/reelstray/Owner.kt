/*
 * Models the owner of a tray entry as parsed by Gson and exposes it through MediaCard, so a Tray
 * can show it in place of a user. The username comes from the name field and the full name from
 * the profile pic username field.
 */
package com.fenlavo.instagrabber.model.network.reelstray

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.MediaCard

open class Owner(
    @SerializedName("pk") private val pk: String = "",
    @SerializedName("type") private val ownerType: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("profile_pic_username") private val profilePicUsername: String? = null,
    @SerializedName("profile_pic_url") override val profilePicUrl: String? = null,
    private val privateAccount: Boolean = false
) : Parcelable, MediaCard {

    /**
     * The pk string is read with !!, so a parcel holding null in that slot throws; privacy is one
     * byte, where nonzero means private.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    // The owner's pk is a string, so its hash serves as the numeric id
    override val userId: Long get() = pk.hashCode().toLong()

    override val username: String? get() = name

    override val fullName: String? get() = profilePicUsername

    /**
     * privateAccount has no SerializedName, so Gson matches it by its own field name, and without
     * that key it stays false.
     */
    open fun isPrivate(): Boolean = privateAccount

    /**
     * username and fullName return name and profilePicUsername, so the Parcel constructor reads
     * them back into their own slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(ownerType)
        parcel.writeString(username)
        parcel.writeString(fullName)
        parcel.writeString(profilePicUrl)
        parcel.writeByte(if (isPrivate()) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Reports a fixed count of 1 for every owner.
     */
    override fun getFollowerCount(): Int = 1

    companion object CREATOR : Parcelable.Creator<Owner> {
        override fun createFromParcel(parcel: Parcel): Owner = Owner(parcel)
        override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
    }

}
