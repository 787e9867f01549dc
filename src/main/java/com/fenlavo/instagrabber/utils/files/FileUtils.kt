/*
 * Deletes a file, or hands a saved media to another app through a chooser, either to view it or to
 * share it.
 */
package com.fenlavo.instagrabber.utils.files

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlavo.instagrabber.App
import com.fenlavo.instagrabber.model.Media
import java.io.File

object FileUtils {

    /**
     * Deletes the file if there is one; gives whether it is gone.
     */
    @JvmStatic
    fun delete(context: Context, file: File?): Boolean = file == null || !file.exists() || file.delete()

    /**
     * Opens a saved media in an app the user picks.
     */
    @JvmStatic
    fun open(media: Media?) = start(media) { uri, type -> Intent(Intent.ACTION_VIEW).setDataAndType(uri, type) }

    /**
     * Offers a saved media to an app that takes a shared file.
     */
    @JvmStatic
    fun share(media: Media?) = start(media) { uri, type -> Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri) }

    /**
     * A saved video's file is its thumbnail path, an image's its local path (see DBMedia). Nothing
     * happens without a media or a file.
     */
    private fun start(media: Media?, intent: (Uri, String) -> Intent) {
        media ?: return
        val path = (if (media.isVideo()) media.getThumbnailPath() else media.getLocalPath()) ?: return
        // The MIME type only separates video from image, so the receiving app works out the exact
        // format itself.
        val type = if (media.isVideo()) "video/*" else "image/*"
        // The chooser is started from the application object, not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed for the platform to accept the start. The chooser's
        // title is null.
        App.instance.startActivity(Intent.createChooser(intent(Uri.fromFile(File(path)), type), null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
