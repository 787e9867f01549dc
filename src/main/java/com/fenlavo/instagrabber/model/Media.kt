/*
 * Implementers must supply every getter except getCandidate and mediaLabel, which have defaults.
 * Because a media object is Parcelable, it can travel in a Bundle or Intent.
 */
package com.fenlavo.instagrabber.model

import android.os.Parcelable
import com.fenlavo.instagrabber.model.network.reelmedia.Candidate

/**
 * One photo or video, from the network or saved on the device.
 */
interface Media : Parcelable {

    fun isVideo(): Boolean

    fun getTimestamp(): Long

    fun getSize(): Long

    fun getCaption(): String?

    fun getUrl(): String?

    fun getLocalPath(): String?

    fun getThumbnailPath(): String?

    fun getMediaType(): Int

    fun getCandidate(): Candidate? = null

    val mediaLabel: String
        get() = ""
}
