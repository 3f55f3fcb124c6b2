/*
 * Holds the new shield count and winning-streak count, either of which can be null.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseNewWinningStreak(
    @SerializedName("newShieldCount")
    val newShieldCount: Int?,
    @SerializedName("winningStreakCount")
    val winningStreakCount: Int?,
)
