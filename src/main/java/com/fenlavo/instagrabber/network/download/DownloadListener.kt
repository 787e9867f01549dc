/*
 * Callback interface through which DownloadInterceptor reports a body's running byte count.
 */
package com.fenlavo.instagrabber.network.download

/**
 * Told how far a download has come; contentLength is -1 when the server does not say.
 */
interface DownloadListener {

    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
