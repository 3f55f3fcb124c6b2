/*
 * Holds one user's annual recap data and turns the year's result and percentile rank into a
 * display value plus image and comment resources. The rank feeds getPRvalueAndImage, while
 * resultOfYear indexes the shared resource lists declared in ResponseAnnualRecapKt. default()
 * supplies a complete placeholder recap.
 */
package com.privovio.englishwidget.repository.response

import kotlin.math.abs

data class AnnualRecap(
    val winningStreak: WinningStreak,
    val vocabularyQuiz: VocabularyQuiz,
    val toastCollection: ToastCollection,
    val rateList: RateList,
    val resultOfYear: Int,
    val resultOfYearPercentileRank: Int,
) {
    /**
     * Returns lowPR paired with (image resource ID, comment resource ID); resultOfYear must lie in
     * 0..4 because it indexes five-entry lists.
     */
    fun getPRvalueAndImage(): Pair<Int, Pair<Int, Int>> {
        val highPR = 100 - resultOfYearPercentileRank
        // abs keeps the value non-negative when the rank exceeds 100; for example, rank 99 gives 1
        // and rank 120 gives 20.
        val lowPR = abs(highPR)

        // Whatever range lowPR falls in, the image and comment both come from index resultOfYear.
        return when (lowPR) {
            in 0..9 -> {
                val imageId = getResultOfYearImageResId[resultOfYear]
                val str = getResultOfYearCommentResId[resultOfYear]
                lowPR to Pair(imageId, str)
            }

            in 10..30 -> {
                val imageId = getResultOfYearImageResId[resultOfYear]
                val str = getResultOfYearCommentResId[resultOfYear]
                lowPR to Pair(imageId, str)
            }

            in 31..64 -> {
                val imageId = getResultOfYearImageResId[resultOfYear]
                val str = getResultOfYearCommentResId[resultOfYear]
                lowPR to Pair(imageId, str)
            }

            in 65..89 -> {
                val imageId = getResultOfYearImageResId[resultOfYear]
                val str = getResultOfYearCommentResId[resultOfYear]
                lowPR to Pair(imageId, str)
            }

            else -> {
                val imageId = getResultOfYearImageResId[resultOfYear]
                val str = getResultOfYearCommentResId[resultOfYear]
                lowPR to Pair(imageId, str)
            }
        }
    }

    companion object {
        /**
         * In this placeholder, resultOfYear 0 selects the first image and comment, and rank 99
         * yields a display value of 1.
         */
        fun default() = AnnualRecap(
            winningStreak = WinningStreak.default(),
            vocabularyQuiz = VocabularyQuiz.default(),
            toastCollection = ToastCollection.default(),
            rateList = RateList.default(),
            resultOfYear = 0,
            resultOfYearPercentileRank = 99
        )
    }
}
