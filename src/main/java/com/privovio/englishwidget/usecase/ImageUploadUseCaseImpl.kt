/*
 * Uploads a picked image on the IO dispatcher. It copies the Uri's bytes into a uniquely named
 * cache file, passes that file to the resize, compress and rotate routine, and reads the
 * compressed image's pixel size. It then sends the compressed image through CentralizedImageWeb.
 * Any throwable along the way, including a failed upload rethrown by getOrThrow, comes back as a
 * failed Result, and the temp copy is deleted on both paths.
 */
package com.privovio.englishwidget.usecase

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.englishwidget.model.image.UploadImageMainAndSubDirectory
import com.privovio.englishwidget.model.image.UploadImageResult
import java.io.File
import java.util.UUID
import kotlinx.coroutines.withContext

class ImageUploadUseCaseImpl(
    val imageUploadWeb: CentralizedImageWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ImageUploadUseCase {
    override suspend fun upload(
        context: Context,
        cacheDir: File,
        uploadImageMainAndSubDirectory: UploadImageMainAndSubDirectory,
        photoUri: Uri
    ): Result<UploadImageResult> = withContext(dispatcherProvider.io()){
        // 新建 temp 檔，讓後續透過 openInputStream 複製資料到這個檔案，並進一步壓縮。
        val tempImageFile = File(cacheDir, "temp-" + UUID.randomUUID())

        try {
            // The random UUID keeps concurrent uploads from sharing a temp file. If the provider
            // returns no stream, nothing is copied and the empty file still goes on to
            // compression.
            tempImageFile.createNewFile()
            // 複製檔案到另一個檔案
            tempImageFile.outputStream().use { fileOutputStream ->
                context.contentResolver.openInputStream(photoUri).use { inputStream ->
                    inputStream?.copyTo(fileOutputStream)
                }
            }

            // 對複製後的檔案進行壓縮
            val compressSetting = CompressSetting(
                file = tempImageFile,
                outputDirectory = cacheDir
            )
            // The file returned here, not the temp copy, is the one measured, uploaded and named
            // in the result.
            val compressedImageFile = resizeAndCompressAndRotateImage(
                compressSetting = compressSetting
            )
            // The whole bitmap is decoded just to read its size. If decoding yields null, reading
            // width throws and the catch turns that into a failure.
            val (width, height) = compressedImageFile.inputStream().use {
                val bitmap = BitmapFactory.decodeStream(it)
                bitmap.width to bitmap.height
            }

            // 將壓縮完成的檔案上傳
            val uploadResponse = imageUploadWeb.upload(
                genreAndSubGenre = uploadImageMainAndSubDirectory.asGenreAndSubGenre(),
                imageFile = compressedImageFile
            ).getOrThrow()
            // requireNotNull throws when the server sends no url, so an upload the server accepted
            // still ends as a failure.
            val result = UploadImageResult(
                url = requireNotNull(
                    uploadResponse.url,
                    lazyMessage = { "Server response success, but url is null." }
                ),
                fileName = compressedImageFile.name,
                width = width,
                height = height
            )

            // The temp copy is removed only after the upload so it lasts for the whole pipeline;
            // the result of delete is ignored.
            tempImageFile.delete()

            return@withContext Result.success(result)
        } catch (cause: Throwable) {
            tempImageFile.delete()
            return@withContext Result.failure(cause)
        }
    }
}
