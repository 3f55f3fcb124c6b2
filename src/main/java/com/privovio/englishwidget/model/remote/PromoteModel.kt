/*
 * Gson maps a promotion JSON object here: an id, a required Param, a show flag and an optional
 * image URL.
 */
package com.privovio.englishwidget.model.remote

import com.google.gson.annotations.SerializedName

data class PromoteModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("parameter")
    val parameter: Param,
    @SerializedName("isShow")
    val isShow: Boolean = false,
    @SerializedName("imageURL")
    val imageURL: String?
)
