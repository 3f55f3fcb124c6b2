/*
 * Groups three integer counts into one value, with generated equality.
 */
package com.privovio.englishwidget.ui.learn.model

data class LearningInfoModel(
    val learningDay:Int,
    val battleVictory: Int,
    val accumulateWord: Int
)
