/*
 * Logs each error and toasts its message. It also holds one global click slot that passes taps on
 * to whichever host registered.
 */
package com.fenlavo.instagrabber.view

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.fenlavo.instagrabber.App

/**
 * Where errors go: each one is logged and shown to the user as a toast.
 */
object ErrorReporter {

    private const val TAG = "ErrorReporter"

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: ErrorReporter
        get() = this

    fun report(t: Throwable) = postError(t)

    /**
     * The host that opens what a tap hands on (an IGTV channel at a position).
     */
    var clickListener: ((position: Int, channel: String?) -> Unit)? = null

    fun reportClick(position: Int, channel: String?) {
        clickListener?.invoke(position, channel)
    }

    /**
     * Safe from any thread: the toast is shown on the main thread.
     */
    fun postError(t: Throwable) {
        Log.e(TAG, "error", t)
        // Falls back to toString when the throwable has no message, so the toast always has text.
        val message = t.message ?: t.toString()
        // A new main-looper Handler on each call posts the toast. It uses the application context,
        // so no activity needs to be alive.
        Handler(Looper.getMainLooper()).post { Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show() }
    }
}
