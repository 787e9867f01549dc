/*
 * Holds a comment's author and text, read from the JSON user and text keys by Gson, and makes them
 * Parcelable so they can be passed between Android components.
 */
package com.fenlavo.instagrabber.model.network.feedtimeline

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.InstaUser

class Comment(@SerializedName("user")
    private val user: InstaUser? = null,
              @SerializedName("text")
    var text: String? =  null) : Parcelable {
    /**
     * Reads user and then text, the same order writeToParcel writes them, so a change to one side
     * must be made to the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(InstaUser::class.java.classLoader),
        parcel.readString()) {
    }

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
