package com.privovio.englishwidget.repository.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Season (or daily) battle board; personalRecord is the signed-in user's own row.
 */
data class ResponseGetSeasonRankingBoard(
    val personalRecord: PersonalRecord? = null,
) {
    /**
     * Start and end are Unix seconds; the rates are fractions (0.8567 = 85.67 %).
     */
    @Parcelize
    data class PersonalRecord(
        val rank: Int = 0,
        val stars: Int = 0,
        val totalScore: Int = 0,
        val streakCount: Int = 0,
        val maxStreakCount: Int = 0,
        val winningRate: Double = 0.0,
        val correctRate: Double = 0.0,
        val startDateUnixTime: Long = 0L,
        val endDateUnixTime: Long = 0L,
    ) : Parcelable
}
