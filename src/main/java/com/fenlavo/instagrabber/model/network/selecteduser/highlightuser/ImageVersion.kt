/*
 * Gson model holding the optional "url" of an image version.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.highlightuser

import com.google.gson.annotations.SerializedName

class ImageVersion(
        @SerializedName("url")
        val url: String? = null)
