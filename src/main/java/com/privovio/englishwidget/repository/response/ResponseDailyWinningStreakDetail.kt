/*
 * Gson maps one daily streak entry here; every field is nullable, so a JSON key that is absent
 * leaves that value null.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseDailyWinningStreakDetail(
    @SerializedName("achieveType")
    val achieveType: Int?,

    @SerializedName("contourType")
    val contourType: Int?,

    @SerializedName("day")
    val day: Int?,

    @SerializedName("month")
    val month: Int?,

    @SerializedName("timestamp")
    val timestamp: Long?,
)
