package com.privovio.compress_image

import java.io.File

/**
 * What to compress and where to write it.
 *
 * @param file source image file
 * @param outputDirectory directory the compressed JPEG is written to
 * @param maxSideLength the longer side of the result is at most this many pixels
 * @param quality JPEG quality, 0..100
 */
data class CompressSetting(
    val file: File,
    val outputDirectory: File,
    val maxSideLength: Int = 1080,
    val quality: Int = 80
)
