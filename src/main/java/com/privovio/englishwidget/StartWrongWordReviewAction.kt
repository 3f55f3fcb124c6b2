/*
 * Builds a quiz model from the wrong words in the given range. When a model comes back, it starts
 * the choice quiz with correct-word recording turned on. When the view model returns null, it
 * opens the wrong-word page instead.
 */
package com.privovio.englishwidget

import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.wrongword.WrongWordReviewRange
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceQuizActivity

class StartWrongWordReviewAction(
    private val activity: MainActivity,
    private val wrongWordReviewRange: WrongWordReviewRange
) {
    suspend fun run() {
        val quizModel: QuizModel? =
            activity.viewModel.getWrongWordReviewQuizModel(wrongWordReviewRange)
        if (quizModel != null) {
            ChoiceQuizActivity.startEnToCh(activity, quizModel, needRecordCorrectWord = true)
        } else {
            activity.openWrongWordPage("0")
        }
    }
}
