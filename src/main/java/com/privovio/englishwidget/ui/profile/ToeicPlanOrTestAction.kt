/*
 * Routes a plan tap: logged-out users get the login dialog, users with a goal set open the TOEIC
 * plan screen for their current certificate, and everyone else goes to the test screen with their
 * state.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.runtime.State
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity

private class ToeicPlanOrTestAction(
  private val activity: ProfileActivity,
  private val learnPlanState: State<LearnPlanState>,
) : () -> Unit {
  override fun invoke() {
    if (XLoginHelper.isLogin()) {
      // Read at click time from the view model, so the choice reflects its latest value.
      val testGoalState = activity.viewModel.checkUserHasTestOrGoal.value
      if (testGoalState == TestAndGoalState.GoalSet) {
        activity.startActivity(
          ToeicPlanActivity.createIntent(
            context = activity,
            currentCert = learnPlanState.value.currentCertificate,
            planFrom = PlanFrom.Set(TestAndGoalState.GoalSet)
          )
        )
      } else {
        // Every state other than GoalSet ends up here and is passed on unchanged.
        activity.startActivity(
          UserGoToTestActivity.newIntent(context = activity, testAndGoalState = testGoalState)
        )
      }
    } else {
      activity.showLoginDialog()
    }
  }
}
