/*
 * Holds one user as read from JSON by Gson and exposes it through the User interface. It is
 * Parcelable so it can travel between Android components, and CREATOR is the entry Android calls
 * to rebuild it. The Parcel constructor and writeToParcel must stay in step.
 */
package com.fenlavo.instagrabber.model.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.User

class InstaUser(

    @SerializedName("pk")
    override var userId: Long = 0,

    @SerializedName("full_name")
    private var fullNameField: String? = null,

    @SerializedName("username")
    private var usernameField: String? = null,

    @SerializedName("profile_pic_url")
    override var profilePicUrl: String? = null,

    private var privateAccount: Boolean = false

) : Parcelable, User {

    /**
     * username and fullName wrap the Gson-named private fields, so the User interface properties
     * read and write them directly.
     */
    override var username: String?
        get() = usernameField
        set(value) {
            usernameField = value
        }

    override var fullName: String?
        get() = fullNameField
        set(value) {
            fullNameField = value
        }

    val isPrivateAccount: Boolean
        get() = privateAccount

    override fun getFollowerCount(): Int = 1

    /**
     * Reads the values in the order writeToParcel wrote them, and the private flag comes back true
     * for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Write order must match the reads in the Parcel constructor: the id, the full name, the
     * username, the picture URL, then one byte for the private flag. Reordering either side mixes
     * fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(fullName)
        parcel.writeString(username)
        parcel.writeString(profilePicUrl)
        parcel.writeByte(if (isPrivateAccount) 1 else 0)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstaUser> {
        override fun createFromParcel(parcel: Parcel): InstaUser {
            return InstaUser(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<InstaUser?> {
            return arrayOfNulls(size)
        }
    }


}
