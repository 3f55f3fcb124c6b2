/*
 * Same targetType and webUrl JSON keys as Param, but webUrl may be null.
 */
package com.privovio.englishwidget.model.remote

import com.google.gson.annotations.SerializedName

data class Parameter(
    @SerializedName("targetType")
    val targetType: Int,
    @SerializedName("webUrl")
    val webUrl: String?
)
