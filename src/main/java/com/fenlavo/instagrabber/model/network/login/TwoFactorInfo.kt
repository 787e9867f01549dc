/*
 * Describes the second factor that a login reply asks for, carrying the identifier and phone
 * number text as given in the JSON, and reduces its flags to one numeric type.
 */
package com.fenlavo.instagrabber.model.network.login

import com.google.gson.annotations.SerializedName

class TwoFactorInfo(

    @SerializedName("username")
    var username: String? = null,

    @SerializedName("sms_two_factor_on")
    private var smsTwoFactorOn: Boolean = false,

    @SerializedName("totp_two_factor_on")
    private var totpTwoFactorOn: Boolean = false,

    @SerializedName("obfuscated_phone_number")
    var obfuscatedPhoneNumber: String? = null,

    @SerializedName("show_messenger_code_option")
    private var showMessengerCodeOption: Boolean = false,

    @SerializedName("show_new_login_screen")
    private var showNewLoginScreen: String? = null,

    @SerializedName("two_factor_identifier")
    var twoFactorIdentifier: String? = null

) {
    val isSmsTwoFactorOn: Boolean
        get() = smsTwoFactorOn

    val isTotpTwoFactorOn: Boolean
        get() = totpTwoFactorOn

    /**
     * Takes the first true flag in the order SMS, messenger code, TOTP. With SMS and TOTP both on
     * it gives 1, and with none on it gives 0.
     */
    val twoFactorType: Int
        get() = when {
            smsTwoFactorOn -> 1
            showMessengerCodeOption -> 2
            totpTwoFactorOn -> 3
            else -> 0
        }

    companion object TwoFactorInfoCompanion
}
