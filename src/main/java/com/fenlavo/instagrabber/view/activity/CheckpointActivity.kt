/*
 * Shows the page at the URL passed in the url extra inside an HtmlActivity, with an up arrow that
 * finishes it.
 */
package com.fenlavo.instagrabber.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenlavo.view.activity.HtmlActivity

/**
 * The page a login's checkpoint_url asks the user to visit. Back (or up) returns to the sign-in
 * screen, which stays under it.
 */
open class CheckpointActivity : HtmlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Null when the intent carried no URL, or a null one.
     */
    override fun getUrl(): String? = intent.getStringExtra(URL)

    override fun onSupportNavigateUp(): Boolean = true.also { finish() }

    companion object {
        private const val URL = "url"

        /**
         * The class parameter lets ChallengeActivity share the private extra key, since both are
         * started through this one builder.
         */
        fun intent(context: Context, activity: Class<out CheckpointActivity>, url: String?): Intent =
                Intent(context, activity).putExtra(URL, url)
    }
}
