/*
 * Declares the app-wide graph: it supplies a Context and builds an ActivityComponent from each
 * ActivityModule it is given.
 */
package com.fenlavo.instagrabber.component

import android.content.Context
import com.fenlavo.instagrabber.di.module.ActivityModule

/**
 * The application graph. Each activity gets its own ActivityComponent from it.
 */
interface ApplicationComponent {

    fun getContext(): Context

    fun createActivityComponent(activityModule: ActivityModule): ActivityComponent
}
