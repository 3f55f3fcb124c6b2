/*
 * Suspending extension that fetches the user's test and goal state and refreshes the toast
 * progress, then sends the user to the test screen if no goal is set.
 */
package com.privovio.englishwidget.ui.collection.word

import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity

/**
 * 檢查用戶測試和目標狀態
 */
suspend fun CollectionWordDescActivity.checkUserTestAndGoalState() {
    val state = collectionWordDescViewModel.getUserTestAndGoalState()
    uploadToastProgress()
    // Any state other than GoalSet opens the test screen, which receives that state.
    if (state != TestAndGoalState.GoalSet) {
        startActivity(UserGoToTestActivity.newIntent(this, state))
    }
}
