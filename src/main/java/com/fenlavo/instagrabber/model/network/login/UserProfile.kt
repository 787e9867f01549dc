/*
 * Plain JSON holder for the logged-in user's id, names and picture fields. profilePicId and
 * isPrivate are private and have no accessor here.
 */
package com.fenlavo.instagrabber.model.network.login

import com.google.gson.annotations.SerializedName

class UserProfile(

    @SerializedName("pk")
    var userId: Long = 0,

    @SerializedName("username")
    var username: String? = null,

    @SerializedName("full_name")
    var fullName: String? = null,

    @SerializedName("profile_pic_url")
    var profilePicUrl: String? = null,

    @SerializedName("profile_pic_id")
    private var profilePicId: String? = null,

    @SerializedName("is_private")
    private var isPrivate: Boolean = false

)
