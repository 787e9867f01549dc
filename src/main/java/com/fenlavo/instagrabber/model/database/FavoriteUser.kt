/*
 * A favorite user stored as a row in favorite_users, also usable as a User and passable through a
 * Parcel. Its columns match the table made by the 1-to-2 migration, so changing them needs a new
 * migration. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. equals and hashCode cover all six fields, so equal objects always hash alike.
 */
package com.fenlavo.instagrabber.model.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenlavo.instagrabber.model.User
import com.fenlavo.instagrabber.model.network.InstaUser

@Entity(tableName = "favorite_users")
class FavoriteUser(

    @PrimaryKey
    @ColumnInfo(name = "pk")
    override var pk: Long,

    @ColumnInfo(name = "full_name")
    override var fullName: String?,

    @ColumnInfo(name = "user_name")
    override var userName: String?,

    @ColumnInfo(name = "profile_picture")
    override var profilePicture: String?,

    @ColumnInfo(name = "original_pic_url")
    var profilePictureUrl: String?,

    @ColumnInfo(name = "scan_live_video")
    var scanLiveVideo: Boolean = false

) : Parcelable, User {

    /**
     * Reads pk, the four strings, then the flag, with 1 meaning true, mirroring writeToParcel's
     * order.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1)

    /**
     * Returns the fixed list type 2 for favorites.
     */
    override fun getListType(): Int = 2

    /**
     * The result carries only pk, names and picture; profilePictureUrl and scanLiveVideo are not
     * passed on.
     */
    fun toInstaUser(): InstaUser = InstaUser(pk, fullName, userName, profilePicture)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pk)
        parcel.writeString(fullName)
        parcel.writeString(userName)
        parcel.writeString(profilePicture)
        parcel.writeString(profilePictureUrl)
        // The Boolean is written as 1 or 0 because the constructor reads it back with readInt.
        parcel.writeInt(if (scanLiveVideo) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteUser) return false
        if (pk != other.pk) return false
        if (fullName != other.fullName) return false
        if (userName != other.userName) return false
        if (profilePicture != other.profilePicture) return false
        if (profilePictureUrl != other.profilePictureUrl) return false
        if (scanLiveVideo != other.scanLiveVideo) return false
        return true
    }

    /**
     * Null strings count as 0 and the flag as 1 or 0. For example, pk 5 with all nulls and false
     * gives 5, 155, 4805, 148955, 4617605, then 143145755.
     */
    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (profilePictureUrl?.hashCode() ?: 0)
        result = 31 * result + (if (scanLiveVideo) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FavoriteUser(pk=$pk, fullName=$fullName, userName=$userName, profilePicture=$profilePicture, profilePictureUrl=$profilePictureUrl, scanLiveVideo=$scanLiveVideo)"
    }

    companion object CREATOR : Parcelable.Creator<FavoriteUser> {
        override fun createFromParcel(parcel: Parcel): FavoriteUser {
            return FavoriteUser(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteUser?> {
            return arrayOfNulls(size)
        }

        /**
         * scanLiveVideo takes its default of false.
         */
        fun fromUserSummary(user: User): FavoriteUser = FavoriteUser(
                user.pk, user.fullName, user.userName, user.profilePicture, user.profilePicture)
    }
}
