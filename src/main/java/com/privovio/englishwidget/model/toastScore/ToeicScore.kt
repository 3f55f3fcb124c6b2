package com.privovio.englishwidget.model.toastScore

/**
 * One inclusive score band; toastLevel is the key that the lookups in ToeicScoreModel.kt use to
 * find it.
 */
data class ToeicScore(
    val lowestScore: Int,
    val maximumScore: Int,
    val toastLevel: Int,
    val wordsCount: Int
) {
    /** The score the band is shown with: its lowest score. */
    val score: Int get() = lowestScore
}
