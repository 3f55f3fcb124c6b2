/*
 * Gson-mapped target type and web link nested in PromoteModel's parameter.
 */
package com.privovio.englishwidget.model.remote

import com.google.gson.annotations.SerializedName

data class Param(
    @SerializedName("targetType")
    val targetType: Int,
    @SerializedName("webUrl")
    val webUrl: String
)
