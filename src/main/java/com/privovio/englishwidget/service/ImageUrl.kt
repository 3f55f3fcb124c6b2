/*
 * Gson maps the optional JSON field imageUrl into this holder.
 */
package com.privovio.englishwidget.service

import com.google.gson.annotations.SerializedName

data class ImageUrl(
        @SerializedName("imageUrl")
        val imageUrl: String?
)
