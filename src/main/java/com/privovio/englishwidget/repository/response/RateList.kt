/*
 * Holds rating results, where only the highest grade and highest rate may be null.
 */
package com.privovio.englishwidget.repository.response

data class RateList(
    val highestGrade: Int? = null,
    val highestRate: Int? = null,
    val totalPoints: Int,
    val percentileRank: Int
) {
    companion object {
        /**
         * Returns fixed sample values.
         */
        fun default(): RateList {
            return RateList(
                highestGrade = 1,
                highestRate = 1,
                totalPoints = 12345,
                percentileRank = 89
            )
        }
    }
}
