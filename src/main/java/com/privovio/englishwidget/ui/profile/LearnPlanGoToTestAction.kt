/*
 * Click handler for the learn-plan card. Logged-out users get the login dialog. Logged-in users
 * whose goal is already set go straight to the plan settings screen. Every other test state goes
 * to the test screen.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.runtime.State

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity

/**
 * 立即測驗 或導入設定 的卡片
 */
class LearnPlanGoToTestAction(
    private val fragment: ProfileFragment,
    private val learnPlanState: State<LearnPlanState>,
) : () -> Unit {

    override fun invoke() {
        if (XLoginHelper.isLogin()) {
            // The state is read at click time, so routing follows the latest value rather than one
            // captured when the action was built.
            val testState = fragment.viewModel.checkUserHasTestOrGoal.value

            if (testState == TestAndGoalState.GoalSet) {
                //直接去設定頁面
                fragment.requireContext().also {
                    // The certificate is also read from learnPlanState at the moment of the click,
                    // and the plan screen is told it was opened with a goal already set.
                    val intent = ToeicPlanActivity.createIntent(
                        it,
                        learnPlanState.value.currentCertificate,
                        PlanFrom.Set(TestAndGoalState.GoalSet)
                    )
                    fragment.startActivity(intent)
                }
            } else {
                // The state read above is forwarded unchanged, so the test screen learns which
                // non-GoalSet case sent the user there.
                fragment.startActivity(
                    UserGoToTestActivity.newIntent(
                        fragment.requireContext(),
                        testState
                    )
                )
            }
        } else {
            fragment.showLoginDialog()
        }
    }
}
