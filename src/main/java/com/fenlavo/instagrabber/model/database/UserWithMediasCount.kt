/*
 * Wraps a DBUser and its media count as a list Item that carries no media of its own. The count
 * drives isCarousel and is shown as the caption text.
 */
package com.fenlavo.instagrabber.model.database

import android.os.Parcel
import android.os.Parcelable
import com.fenlavo.instagrabber.model.Item
import com.fenlavo.instagrabber.model.User

class UserWithMediasCount(
    private var user: DBUser? = null,
    private var mediasCount: Int? = null
) : Item {

    override fun getUser(): User? = user

    override fun getMedia() = emptyList<DBMedia>()

    /**
     * A null count counts as 0, so only a count above 0 makes this true.
     */
    override val isCarousel: Boolean
        get() = mediasCountOrZero != 0

    override fun getMediaType() = 2

    /**
     * A null count gives 0.
     */
    val mediasCountOrZero: Int
        get() = mediasCount ?: 0

    /**
     * A count of 5 gives the caption "5"; a null or 0 count gives an empty string.
     */
    override fun getCaption() = if (isCarousel) mediasCountOrZero.toString() else ""

    /**
     * The count is read as a plain Int, so a null count, which was written as 0, comes back as 0
     * rather than null.
     */
    constructor(parcel: Parcel) : this() {
        user = parcel.readParcelable(DBUser::class.java.classLoader)
        mediasCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeInt(mediasCountOrZero)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserWithMediasCount> {
        override fun createFromParcel(parcel: Parcel): UserWithMediasCount {
            return UserWithMediasCount(parcel)
        }

        override fun newArray(size: Int): Array<UserWithMediasCount?> {
            return arrayOfNulls(size)
        }
    }
}
