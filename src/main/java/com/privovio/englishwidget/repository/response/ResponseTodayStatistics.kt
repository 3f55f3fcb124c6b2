/*
 * Holds today's test count and reward points as integers.
 */
package com.privovio.englishwidget.repository.response

data class ResponseTodayStatistics(
    val testCount: Int,
    val rewardPoints: Int,
)
