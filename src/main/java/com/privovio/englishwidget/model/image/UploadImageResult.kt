package com.privovio.englishwidget.model.image

/**
 * The result of upload image api
 */
data class UploadImageResult(
    /**
     * The url of image
     */
    val url: String,

    /**
     * The file name of image
     */
    val fileName: String,

    /**
     * The width of image
     */
    val width: Int,

    /**
     * The height of image
     */
    val height: Int
)
