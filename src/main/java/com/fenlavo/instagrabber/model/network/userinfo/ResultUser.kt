/*
 * Wraps an optional InstaUser read from the JSON user key.
 */
package com.fenlavo.instagrabber.model.network.userinfo

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.InstaUser

data class ResultUser(
    @SerializedName("user")
    val user: InstaUser? = null
)
