/*
 * Starts a word quiz for one collection item: a coroutine in the fragment's lifecycle scope asks
 * the fragment whether the user can quiz, then opens the choice quiz activity or sets the view
 * model flag that shows the recover-life dialog.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.quiz.CollectionChoiceQuizActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 開始單字檢測
 */
class QuizLauncher1(
    private val fragment: LearningFragment,
    private val index: Int,
    private val collection: CollectionItemModel,
) : () -> Job {
    override fun invoke(): Job {
        return fragment.lifecycleScope.launch {
            val hasEnoughLiftUser = fragment.checkUserCanQuiz()

            if (hasEnoughLiftUser) {
                val intent = CollectionChoiceQuizActivity.getStartIntent(
                    context = fragment.requireContext(),
                    itemId = index,
                    collectionItemModel = collection
                )
                // The quiz result comes back through the fragment's answerResult launcher, not
                // through this class.
                fragment.answerResult.launch(intent)
            } else {
                fragment.viewModel.showRecoverLifeDialog = true
            }
        }
    }
}
