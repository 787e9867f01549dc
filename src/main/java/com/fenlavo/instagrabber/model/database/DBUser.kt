/*
 * Holds a stored user's pk, names and two picture strings, and parcels them in constructor order.
 * copyOf builds a DBUser from any User.
 */
package com.fenlavo.instagrabber.model.database

import android.os.Parcel
import android.os.Parcelable
import com.fenlavo.instagrabber.model.User

data class DBUser(
    override val pk: Long,
    override val fullName: String?,
    override val userName: String?,
    override var profilePicture: String?,
    val profilePictureUrl: String?
) : Parcelable, User {

    override fun getFollowerCount() = 2

    /**
     * Reads pk, then four strings, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pk)
        parcel.writeString(fullName)
        parcel.writeString(userName)
        parcel.writeString(profilePicture)
        parcel.writeString(profilePictureUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Combines all five constructor properties with the 31 multiplier, counting nulls as 0. For
     * example, pk 1 with every string null gives 31^4 = 923521.
     */
    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (profilePictureUrl?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<DBUser> {
        override fun createFromParcel(parcel: Parcel): DBUser {
            return DBUser(parcel)
        }

        override fun newArray(size: Int): Array<DBUser?> {
            return arrayOfNulls(size)
        }

        /**
         * Takes pk and the three shared fields from the User; both profilePicture and
         * profilePictureUrl receive user.profilePicture.
         */
        fun copyOf(user: User): DBUser {
            return DBUser(
                user.pk,
                user.fullName,
                user.userName,
                user.profilePicture,
                user.profilePicture
            )
        }
    }
}
