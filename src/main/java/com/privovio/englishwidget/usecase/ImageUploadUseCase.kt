/*
 * Declares a suspending upload of the image behind a content Uri into a chosen main and sub
 * directory, using a cache directory for working files and returning a Result.
 */
package com.privovio.englishwidget.usecase

import android.content.Context
import android.net.Uri
import com.privovio.englishwidget.model.image.UploadImageMainAndSubDirectory
import com.privovio.englishwidget.model.image.UploadImageResult
import java.io.File

interface ImageUploadUseCase {

    suspend fun upload(
        context: Context,
        cacheDir: File,
        uploadImageMainAndSubDirectory: UploadImageMainAndSubDirectory,
        photoUri: Uri
    ): Result<UploadImageResult>
}
