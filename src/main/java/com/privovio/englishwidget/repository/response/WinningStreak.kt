/*
 * Holds the longest streak in days and a percentile rank; default() returns fixed values.
 */
package com.privovio.englishwidget.repository.response

data class WinningStreak(
    val longestDays: Int,
    val percentileRank: Int
){
    companion object{
        fun default():WinningStreak{
            return WinningStreak(
                100,49
            )
        }
    }
}
