/*
 * Handles the tutorial's got-it button: it logs the click, stops the road-to-gold animation, then
 * opens the TOEIC plan screen. Which screen it opens depends on the plan state read at click time.
 * With both a current and a target certificate it opens the certificate page with the goal set and
 * passes the learning month. Otherwise it opens the set-level page in the no-goal state.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.State
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanNavPath
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanState

internal class TutorialGotItClickHandler(
    private val fragment: MapCollectionFragment,
    private val hasTestResult: State<ToeicPlanState>
) : () -> Unit {
    override fun invoke() {
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            TutorialEvent.TutorialGotItClick()
        )

        fragment.tutorialViewModel.stopToPlayRoadToGoldAnimation()

        // State.value is a getter call, so this check cannot smart-cast the later reads; the
        // NoPlan fallbacks below only satisfy the non-null parameters.
        if (hasTestResult.value.currentCertificate != null && hasTestResult.value.targetCertificate != null) {
            // The fragment's context both builds and starts the intent, so the fragment must still
            // be attached.
            fragment.requireContext().startActivity(ToeicPlanActivity.createIntent(
                context = fragment.requireContext(),
                currentCert = hasTestResult.value.currentCertificate ?: Certificate.NoPlan,
                targetCert = hasTestResult.value.targetCertificate ?: Certificate.NoPlan,
                month = hasTestResult.value.learnMonth,
                planFrom = PlanFrom.Set(
                    testAndGoalState = TestAndGoalState.GoalSet
                ),
                naviTargetTo = ToeicPlanNavPath.CERTIFICATE.title
            ))
        } else {
            // Without both certificates the plan screen gets no certificates or month, only the
            // NoGoalGrade state and the set-level path.
            fragment.requireContext().startActivity(ToeicPlanActivity.createIntent(
                context = fragment.requireContext(),
                planFrom = PlanFrom.Set(
                    testAndGoalState = TestAndGoalState.NoGoalGrade
                ),
                naviTargetTo = ToeicPlanNavPath.GO_SET_LEVEL.title
            ))
        }
    }
}
