package com.privovio.englishwidget.ui.learn.model

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Pairs a certificate with dayLearnWord; neither value is validated here.
 */
data class LearningToeicPlan(
    val certificate: Certificate,
    val dayLearnWord : Int
)
