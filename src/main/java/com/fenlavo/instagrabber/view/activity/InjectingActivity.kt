/*
 * Base for activities that inject themselves. component() gives one lazily built ActivityComponent
 * per activity, and appBar and show let fragments reach the host.
 */
package com.fenlavo.instagrabber.view.activity

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenlavo.instagrabber.component.ActivityComponent
import com.fenlavo.instagrabber.di.module.ActivityModule
import com.fenlavo.instagrabber.helpers.manager.AppInitializer

/**
 * An activity whose views and fragments are injected from one ActivityComponent, made on first
 * use from the application graph.
 */
abstract class InjectingActivity : AppCompatActivity() {

    /**
     * Built once, on the first component() call, and reused for the activity's life. Kotlin's lazy
     * synchronizes that first build by default.
     */
    private val activityComponent: ActivityComponent by lazy {
        AppInitializer.requireInstance().appComponent.createActivityComponent(ActivityModule())
    }

    /**
     * The app bar under the toolbar that fragments add their tab strips to. The host sets it.
     */
    var appBar: ViewGroup? = null

    /**
     * Opens a screen that a list hands on; the host shows it over the current one.
     */
    open fun show(fragment: Fragment) {}

    fun component(): ActivityComponent = activityComponent
}
