package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizTestType
import com.privovio.englishwidget.ui.quiz.model.QuizUiState

/**
 * Body of the collection quiz screen: the current question (listening or choice), the loading or
 * error view, and the give-up dialog.
 */
@Composable
internal fun QuizContentLambda(
    activity: CollectionChoiceQuizActivity,
    quizUiState: State<QuizUiState>,
    quizKind: MutableState<QuizTestType>,
    isEnToCh: MutableState<Boolean>,
    choiceCount: Int,
    quizLifeAnimation: State<QuizLifeAnimation>
) = CollectionChoiceQuizContent(quizUiState, quizKind, isEnToCh, activity, choiceCount, quizLifeAnimation)

/**
 * The quiz's close button: asks whether to leave (see LeaveQuizConfirmAction / LeaveQuizBackAction).
 */
internal class DismissQuizDialogAction(
    private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setShowBackDialog(true)
    }
}
