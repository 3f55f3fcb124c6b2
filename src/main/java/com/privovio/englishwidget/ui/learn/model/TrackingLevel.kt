package com.privovio.englishwidget.ui.learn.model

import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.model.toastScore.defaultToeicScore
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
) {
    companion object {
        /** Placeholder until the real level is computed: no plan, nothing learned, lowest band. */
        val InsertFail: TrackingLevel
            get() = TrackingLevel(
                Certificate.NoPlan, LearningToeicPlan(false, Certificate.NoPlan), 0, 0, defaultToeicScore
            )
    }
}
