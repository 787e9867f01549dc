// Stand-in for the maker's com.fenlavo.view.util.ActivityLauncher, which cannot be had here: it
// starts an activity from the application, in a new task.
package com.fenlavo.view.util

import android.app.Activity
import android.content.Intent
import com.sdk.util.StringUtils

object ActivityLauncher {

    fun interface IntentConfigurer {
        fun configure(intent: Intent)
    }

    @JvmStatic
    fun launch(activity: Class<out Activity>, configurer: IntentConfigurer) {
        val context = StringUtils.application()
        val intent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        configurer.configure(intent)
        context.startActivity(intent)
    }
}
