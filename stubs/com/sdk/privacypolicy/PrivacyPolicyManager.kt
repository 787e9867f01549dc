// Stand-in for the maker's privacy-policy manager (com.sdk.privacypolicy.PrivacyPolicyManager), which
// cannot be had here. show() opens ConsentActivity until the user has accepted; accept() stores that.
package com.sdk.privacypolicy

import android.content.Context
import android.content.Intent
import com.sdk.privacypolicy.view.ConsentActivity

class PrivacyPolicyManager private constructor() {

    /** The app's listener; the consent screen calls nothing on it. */
    interface Listener

    private lateinit var context: Context

    fun init(context: Context?) = apply { this.context = context!!.applicationContext }

    fun setListener(listener: Listener) = this

    fun show() {
        if (!isAccepted(context)) {
            context.startActivity(Intent(context, ConsentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun accept(context: Context) = prefs(context).edit().putBoolean(ACCEPTED_KEY, true).apply()

    fun isAccepted(context: Context) = prefs(context).getBoolean(ACCEPTED_KEY, false)

    private fun prefs(context: Context) = context.getSharedPreferences("sdk_privacy_policy", Context.MODE_PRIVATE)

    companion object {
        private const val ACCEPTED_KEY = "accepted"
        private val instance = PrivacyPolicyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
