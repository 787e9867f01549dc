/*
 * Retrofit interface that GETs any absolute URL as a raw ResponseBody; the caller must close the
 * body to release its connection.
 */
package com.fenlavo.instagrabber.network.download

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    /**
     * The body streams, so large files are not held in memory.
     */
    @Streaming
    @GET
    fun download(@Url url: String): Single<ResponseBody>
}
