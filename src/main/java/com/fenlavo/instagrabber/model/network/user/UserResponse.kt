/*
 * Wraps a single user object, which stays null when the reply has none.
 */
package com.fenlavo.instagrabber.model.network.user

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.InstaUser

class UserResponse {

    @SerializedName("user")
    var user: InstaUser? = null

}
