/*
 * Holds a user and the text Gson reads from the "user" and "text" JSON keys, and can be passed
 * through an Android Parcel; FeedItem uses it as its caption.
 */
package com.fenlavo.instagrabber.model.network.feed.timeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.InstaUser

class Comment(
    @SerializedName("user")
    val user: InstaUser? = null,
    @SerializedName("text")
    var text: String? = null,
) : Parcelable {
    /**
     * Reads user and then text, the same order writeToParcel writes them, so the two sides must
     * change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(InstaUser::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
