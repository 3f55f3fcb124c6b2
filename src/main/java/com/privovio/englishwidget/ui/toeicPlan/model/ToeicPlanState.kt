/*
 * Every field has a default, so ToeicPlanState() is the starting state, with nothing chosen and
 * the reminder hidden.
 */
package com.privovio.englishwidget.ui.toeicPlan.model

data class ToeicPlanState(
    val currentCertificate: Certificate? = null,
    val targetCertificate: Certificate? = null,
    val learnMonth: Int? = null,
    val showRemindLearnHard: Boolean = false,
)
