/*
 * Owned media groups are Parcelable. Implementers need only supply the user, the media list and
 * the type, since isCarousel and getCaption default to false and null.
 */
package com.fenlavo.instagrabber.model

import android.os.Parcelable

/**
 * A group of media with its owner: a story tray, a reel, a highlight, a saved user.
 */
interface Item : Parcelable {

    fun getUser(): MediaCard?

    fun getMedia(): List<Media>

    fun getMediaType(): Int

    val isCarousel: Boolean
        get() = false

    fun getCaption(): String? = null

    companion object {
        const val KEY = "item"
    }
}
