package com.privovio.englishwidget.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PhotoUtils {

    /**
     * Saves the bitmap as a PNG in the cache directory and returns its content URI for sharing.
     * The fixed name means each call overwrites the previous image. A failed write removes the
     * file, so the URI then points to no file rather than to a partial or earlier image.
     */
    fun convertBitmapToUri(context: Context, bitmap: Bitmap): Uri {
        val file = File(context.cacheDir, "shared_image.png")
        try {
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
        return FileProvider.getUriForFile(context, "com.privovio.englishwidget.provider", file)
    }

    /**
     * Copies the picked photo into the cache directory and returns the copy's path, or null when
     * the photo cannot be read.
     */
    fun createUploadImage(photoUri: Uri, context: Context): String? {
        val file = File(context.cacheDir, "upload_image.jpg")
        return try {
            val inputStream = context.contentResolver.openInputStream(photoUri) ?: return null
            inputStream.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
