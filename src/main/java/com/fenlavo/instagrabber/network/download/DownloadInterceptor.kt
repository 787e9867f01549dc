/*
 * OkHttp interceptor that wraps each response body in a counting source, so the listener hears of
 * progress as the consumer reads the body, not when the response arrives.
 */
package com.fenlavo.instagrabber.network.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

/**
 * Reports the progress of each response body to the listener as it is read. A null listener
 * leaves responses as they are.
 */
class DownloadInterceptor(private val listener: DownloadListener?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // There is nothing to count without a body, so the response goes back as it is.
        val body = response.body() ?: return response
        if (listener == null) return response
        return response.newBuilder().body(ProgressBody(body, listener)).build()
    }

    private class ProgressBody(private val body: ResponseBody,
                               private val listener: DownloadListener) : ResponseBody() {

        /**
         * Built once and reused, so every source() call shares one buffer and one running total.
         */
        private val source: BufferedSource by lazy {
            Okio.buffer(object : ForwardingSource(body.source()) {
                var total = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    if (read != -1L) total += read
                    // Called on every read, the end-of-stream one too: a 1000-byte body read as
                    // 600 then 400 bytes reports (600, 1000, false), then (1000, 1000, false),
                    // then (1000, 1000, true).
                    listener.onProgress(total, body.contentLength(), read == -1L)
                    return read
                }
            })
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
