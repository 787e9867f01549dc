/*
 * Exposes the running Application as App.instance, assigned at the very start of onCreate; being
 * lateinit, reading it earlier throws.
 */
package com.fenlavo.instagrabber

import android.app.Application

class App : Application() {

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
