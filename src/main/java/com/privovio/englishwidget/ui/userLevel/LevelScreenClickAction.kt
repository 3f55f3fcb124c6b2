/*
 * Acts as the level screen's click handler, as a function object. It opens the TOEIC plan screen
 * on its certificate path, then closes the result activity.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanNavPath

/**
 * Represents the action triggered when interacting with the level screen.
 */
class LevelScreenClickAction(
    private val state: UserLevelResultState,
    private val activity: UserLevelResultActivity,
    private val targetCert: Certificate,
    private val month: Int?,
    private val planFrom: PlanFrom,
) : () -> Unit {
    override fun invoke() {
        // If the state has no current certificate, no plan screen is started.
        state.certificate?.let {
            activity.startActivity(
                ToeicPlanActivity.createIntent(
                    context = activity,
                    currentCert = it,
                    targetCert = targetCert,
                    month = month,
                    planFrom = planFrom,
                    naviTargetTo = ToeicPlanNavPath.CERTIFICATE.title
                )
            )
        }
        // This runs whether or not a plan screen was started, so a click always closes the result
        // screen.
        activity.finish()
    }
}
