/*
 * Receives text shared through an ACTION_SEND intent and, when AppManager.isValidUrl accepts it,
 * opens MainActivity with that text under the copiedUrlKey extra; the activity calls finish in
 * every case, so it shows nothing itself.
 */
package com.fenlavo.instagrabber.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.fenlavo.instagrabber.helpers.manager.AppManager

class CopyLinkActivity : Activity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = intent
        // The action is compared ignoring case, and a null or empty action skips forwarding.
        if (intent != null && !TextUtils.isEmpty(intent.action) && intent.action!!.equals(Intent.ACTION_SEND, ignoreCase = true)) {
            val link = intent.getStringExtra(Intent.EXTRA_TEXT)

            if (AppManager.isValidUrl(link)) {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra(copiedUrlKey, link)
                ActivityCompat.startActivity(this, mainIntent, null)
            }
        }
        finish()
    }

    companion object {

        @JvmStatic
        val copiedUrlKey = "copied_url"
    }
}
