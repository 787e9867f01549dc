package com.fenlavo.instagrabber.utils.files

import android.content.Context
import java.io.File

object FileUtils {

    /**
     * Deletes the file if there is one; gives whether it is gone.
     */
    @JvmStatic
    fun delete(context: Context, file: File?): Boolean = file == null || !file.exists() || file.delete()
}
