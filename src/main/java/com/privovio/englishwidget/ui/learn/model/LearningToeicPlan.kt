package com.privovio.englishwidget.ui.learn.model

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Pairs a certificate with dayLearnWord; neither value is validated here.
 */
data class LearningToeicPlan(
    val certificate: Certificate,
    val dayLearnWord : Int
) {
    /** A plan that is not set yet (isSet false) or has no daily word count: 0 words a day. */
    constructor(isSet: Boolean, certificate: Certificate) : this(certificate, 0)
}
