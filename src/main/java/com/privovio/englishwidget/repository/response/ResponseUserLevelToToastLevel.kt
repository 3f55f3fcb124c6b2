/*
 * Pairs a user level, given by number and name, with the toast items read from the toastItem key.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseUserLevelToToastLevel(
    @SerializedName("toastItem") val responseToastItem: List<ResponseToastItem>,
    @SerializedName("userLevel") val userLevel: Int,
    @SerializedName("userLevelName") val userLevelName: String,
)
