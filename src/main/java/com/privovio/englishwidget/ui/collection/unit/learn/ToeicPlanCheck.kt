/*
 * Decides what to do with the TOEIC plan. If the view model reports that one exists, the plan is
 * uploaded. Otherwise the user's test-and-goal state is fetched, and unless the goal is already
 * set, the test activity is started with that state.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity

/**
 * 檢查多益學習計畫。
 * 如果已經有多益學習計畫，這裡就要上傳多益計畫；
 * 否則在尚未設定目標時，開啟測驗頁面。
 *
 * @property fragment [LearningFragment]
 */
class ToeicPlanCheck(
    private val fragment: LearningFragment
) {
    /**
     * 檢查多益學習計畫
     */
    suspend operator fun invoke() {
        // check toeic plan
        if (fragment.viewModel.alreadyHasToeicPlan()) {
            fragment.viewModel.uploadToeicPlan()
        } else {
            // The state is bound once here and reused as the intent argument below.
            when (val state = fragment.viewModel.getUserTestAndGoalState()) {
                TestAndGoalState.GoalSet -> Unit
                else -> {
                    // requireContext throws if the fragment is no longer attached when the suspend
                    // calls return.
                    fragment.startActivity(
                        UserGoToTestActivity.newIntent(
                            context = fragment.requireContext(),
                            testAndGoalState = state
                        )
                    )
                }
            }
        }
    }
}
