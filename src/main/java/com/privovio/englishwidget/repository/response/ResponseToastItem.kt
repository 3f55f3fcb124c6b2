/*
 * Carries a toast color string paired with its numeric level.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseToastItem(
    @SerializedName("color") val color: String,
    @SerializedName("level") val level: Int,
)
