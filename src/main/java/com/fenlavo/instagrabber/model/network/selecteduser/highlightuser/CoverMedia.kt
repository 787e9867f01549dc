/*
 * Gson model for cover media, holding an optional cropped image version.
 */
package com.fenlavo.instagrabber.model.network.selecteduser.highlightuser

import com.google.gson.annotations.SerializedName

class CoverMedia(
        @SerializedName("cropped_image_version")
        val croppedImageVersion: ImageVersion? = null)
