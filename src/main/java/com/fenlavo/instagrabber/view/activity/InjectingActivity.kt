package com.fenlavo.instagrabber.view.activity

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.fenlavo.instagrabber.component.ActivityComponent
import com.fenlavo.instagrabber.component.ApplicationComponent
import com.fenlavo.instagrabber.di.module.ActivityModule

/**
 * An activity whose views and fragments are injected from one ActivityComponent, made on first
 * use from the application graph.
 */
abstract class InjectingActivity : AppCompatActivity() {

    private val activityComponent: ActivityComponent by lazy {
        applicationComponent.createActivityComponent(ActivityModule())
    }

    /**
     * The app bar under the toolbar that fragments add their tab strips to. The host sets it.
     */
    var appBar: ViewGroup? = null

    fun component(): ActivityComponent = activityComponent

    fun injector(): ActivityComponent = activityComponent

    companion object {
        /**
         * The application graph, set once when it is built.
         */
        lateinit var applicationComponent: ApplicationComponent
    }
}
