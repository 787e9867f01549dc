/*
 * Wraps the application component as the data-binding component. It is made through a builder that
 * must be given that component before build is called, and it exposes it afterwards as
 * appComponent.
 */
package com.fenlavo.instagrabber.di.component

import androidx.databinding.DataBindingComponent
import com.fenlavo.instagrabber.component.ApplicationComponent

/**
 * The default DataBindingComponent. The app has no binding adapters, so it only hangs on the
 * application graph.
 */
class HelperComponent private constructor(val appComponent: ApplicationComponent) : DataBindingComponent {

    class Builder {
        private var appComponent: ApplicationComponent? = null

        fun appComponent(appComponent: ApplicationComponent) = apply { this.appComponent = appComponent }

        /**
         * Calling build with no appComponent set throws IllegalStateException with the message
         * shown.
         */
        fun build() = HelperComponent(checkNotNull(appComponent) { "appComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
