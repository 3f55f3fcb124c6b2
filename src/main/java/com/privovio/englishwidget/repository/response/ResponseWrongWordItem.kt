/*
 * Groups wrong words under one wrongTimes count, mapped from the JSON keys shown.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseWrongWordItem(
    @SerializedName("wrongTimes") val wrongTimes: Int,
    @SerializedName("wrongWords") val wrongWords: List<ResponseWrongWord>
)
