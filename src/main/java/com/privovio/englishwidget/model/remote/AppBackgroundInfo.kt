/*
 * Background display settings that Gson maps from the SerializedName keys; every field has a
 * default of false or an empty string.
 */
package com.privovio.englishwidget.model.remote

import com.google.gson.annotations.SerializedName

data class AppBackgroundInfo(
    @SerializedName("isShowing")
    val isShowing: Boolean = false,
    @SerializedName("animation")
    val animation: String = "",
    @SerializedName("backgroundMusic")
    val backgroundMusic: String = ""
)
