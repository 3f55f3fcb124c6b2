package com.privovio.compress_image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.util.UUID

/**
 * Decodes [CompressSetting.file] scaled down so that its longer side fits
 * [CompressSetting.maxSideLength], turns it upright by its EXIF orientation, and writes it as a JPEG
 * into [CompressSetting.outputDirectory]. Blocking; call it off the main thread.
 *
 * @return the new JPEG file
 * @throws IllegalArgumentException if the file is not a decodable image
 */
fun resizeAndCompressAndRotateImage(compressSetting: CompressSetting): File {
    val source = compressSetting.file
    val maxSide = compressSetting.maxSideLength.coerceAtLeast(1)

    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(source.absolutePath, bounds)
    require(bounds.outWidth > 0 && bounds.outHeight > 0) { "Not a decodable image: ${source.name}" }

    // Power-of-two sample size that keeps the decoded image at least maxSide on its longer side.
    var sampleSize = 1
    val longerSide = maxOf(bounds.outWidth, bounds.outHeight)
    while (longerSide / (sampleSize * 2) >= maxSide) {
        sampleSize *= 2
    }
    val decoded = BitmapFactory.decodeFile(
        source.absolutePath,
        BitmapFactory.Options().apply { inSampleSize = sampleSize }
    ) ?: throw IllegalArgumentException("Not a decodable image: ${source.name}")

    val matrix = Matrix()
    val decodedLonger = maxOf(decoded.width, decoded.height)
    if (decodedLonger > maxSide) {
        val scale = maxSide.toFloat() / decodedLonger
        matrix.postScale(scale, scale)
    }
    val rotation = readRotationDegrees(source)
    if (rotation != 0) {
        matrix.postRotate(rotation.toFloat())
    }
    val result = if (matrix.isIdentity) {
        decoded
    } else {
        Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    }

    compressSetting.outputDirectory.mkdirs()
    val output = File(compressSetting.outputDirectory, "compressed-${UUID.randomUUID()}.jpg")
    output.outputStream().use {
        result.compress(Bitmap.CompressFormat.JPEG, compressSetting.quality.coerceIn(0, 100), it)
    }
    if (result !== decoded) {
        result.recycle()
    }
    decoded.recycle()
    return output
}

/**
 * Rotation in degrees from the EXIF orientation tag; 0 when absent or unreadable.
 */
private fun readRotationDegrees(file: File): Int {
    val orientation = runCatching {
        ExifInterface(file.absolutePath).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
    }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}
