/*
 * Decides where the quiz start leads: it suspends to fetch the user's test-and-goal state, sends
 * anyone not at GoalSet to the test screen, then either opens the choice quiz or asks for the
 * recover-life dialog.
 */
package com.privovio.englishwidget.ui.collection.word

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.quiz.CollectionChoiceQuizActivity
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity

suspend fun CollectionWordDescActivity.startQuiz(
    item: CollectionItemModel.Item,
    collection: CollectionItemModel
) {
    val userTestAndGoalState: TestAndGoalState =
        this.collectionWordDescViewModel.getUserTestAndGoalState()
    // Any state other than GoalSet returns early, so the life check below is skipped.
    if (userTestAndGoalState != TestAndGoalState.GoalSet) {
        startActivity(
            UserGoToTestActivity.newIntent(
                this,
                userTestAndGoalState
            )
        )
        return
    }
    if (this.checkUserCanQuiz()) {
        startActivity(
            CollectionChoiceQuizActivity.getStartIntent(
                this,
                item.id,
                collection
            )
        )
    } else {
        this.viewModel.setShowRecoverLifeDialog(true)
    }
}
