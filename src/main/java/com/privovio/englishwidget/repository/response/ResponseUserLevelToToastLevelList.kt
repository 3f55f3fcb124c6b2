/*
 * Wraps the userLevelToToastLevel JSON array, with one entry per user level mapping.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseUserLevelToToastLevelList(
    @SerializedName("userLevelToToastLevel")val responseUserLevelToToastLevel: List<ResponseUserLevelToToastLevel>,
)
