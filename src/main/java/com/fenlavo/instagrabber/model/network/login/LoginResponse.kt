/*
 * Extends the common reply with login results: the two-factor flag and details, and the logged-in
 * user's profile. The status message, challenge and checkpoint fields come from ApiResponse.
 */
package com.fenlavo.instagrabber.model.network.login

import com.google.gson.annotations.SerializedName
import com.fenlavo.instagrabber.model.network.ApiResponse

class LoginResponse(

        @SerializedName("two_factor_required")
        private var twoFactorRequired: Boolean = false,

        @SerializedName("invalid_credentials")
        private var invalidCredentials: Boolean = false,

        @SerializedName("two_factor_info")
        var twoFactorInfo: TwoFactorInfo? = null,

        @SerializedName("logged_in_user")
        var loggedInUser: UserProfile? = null

) : ApiResponse() {

    val isTwoFactorRequired: Boolean
        get() = twoFactorRequired

}
