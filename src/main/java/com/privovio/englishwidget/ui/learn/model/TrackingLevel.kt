package com.privovio.englishwidget.ui.learn.model

import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * dailyTargetWord is stored apart from plan.dayLearnWord; nothing here keeps them equal.
 */
data class TrackingLevel(
    val firstTestCert: Certificate,
    val plan: LearningToeicPlan,
    val dailyTargetWord: Int,//日常目標單字量
    val todayLearnWord: Int,
    val currentScore: ToeicScore
)
