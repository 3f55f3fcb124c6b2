/*
 * Moves the quiz answer screen on to the next collection item. When invoked, it checks in the
 * activity's lifecycle scope whether the user may take a quiz. It then either opens the choice
 * quiz for the next item or asks the view model to show the recover-life dialog.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.lifecycleScope

import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.quiz.CollectionChoiceQuizActivity

import kotlinx.coroutines.launch

class CollectionNextItemAction(
    private val activity: CollectionQuizAnswerActivity,
    private val nextItemId: Int,
    private val collectionModel: CollectionItemModel
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            if (activity.checkUserCanQuiz()) {
                val startIntent =
                    CollectionChoiceQuizActivity.getStartIntent(
                        context = activity,
                        itemId = nextItemId,
                        collectionItemModel = collectionModel,
                        choiceCount = Constant.NUMBER_OF_CHOICE
                    )
                activity.startActivity(startIntent)
                // Finishing removes this answer screen, so pressing back from the new quiz does
                // not return here.
                activity.finish()
            } else {
                activity.viewModel.showRecoverLifeDialog = true
            }
        }
    }
}
