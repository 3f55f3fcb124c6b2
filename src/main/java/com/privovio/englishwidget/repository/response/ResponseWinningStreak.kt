/*
 * Holds winning streak state: remaining and maximum shields, streak count, yesterday's status and
 * win flags; every field is nullable, so absent JSON keys arrive as null.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseWinningStreak(
    @SerializedName("remainShieldCount") val remainShieldCount: Int?,
    @SerializedName("maxShieldCount") val maxShieldCount: Int?,
    @SerializedName("winningStreakCount") val winningStreakCount: Int?,
    @SerializedName("yesterdayStatus") val yesterdayStatus: Int?,
    @SerializedName("hasAchievedBefore") val hasAchievedBefore: Boolean?,
    @SerializedName("hasTodayWin") val hasTodayWin: Boolean?
)
