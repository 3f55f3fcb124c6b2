/*
 * Immutable learning-plan snapshot: nullable daily target, today's count, target and current
 * certificates, login status.
 */
package com.privovio.englishwidget.ui.profile

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

data class LearnPlanState(
    val targetDayLearn: Int?,
    val todayLearn: Int,
    val targetCertificate: Certificate,
    val currentCertificate: Certificate,
    val isLogin: Boolean
)
