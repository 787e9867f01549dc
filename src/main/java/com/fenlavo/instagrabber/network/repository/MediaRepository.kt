/*
 * One-method interface; each implementation chooses how the list is fetched or cached.
 */
package com.fenlavo.instagrabber.network.repository

import com.fenlavo.instagrabber.model.Media
import io.reactivex.Flowable

/**
 * A source of a user's media, by user pk (the media view models' source).
 */
interface MediaRepository {

    fun media(id: Long): Flowable<List<Media>>
}
