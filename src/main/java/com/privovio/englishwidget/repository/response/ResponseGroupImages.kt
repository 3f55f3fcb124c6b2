/*
 * Holds one image entry: an id, its description and URL.
 */
package com.privovio.englishwidget.repository.response

data class ResponseGroupImages(
    val id : String,
    val description : String,
    val imageUrl : String,
)
