/*
 * Composable body of the collection choice quiz. It builds the quiz header type from the
 * activity's collection item and renders QuizScreen with values read from the Compose states
 * passed in. When the UI state asks for it, it also adds the leave dialog. Because every state
 * value is read inside invoke, this content recomposes whenever any of those states changes.
 * Button handlers are new action objects that call back into the activity and its view models.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.ui.quiz.model.QuizTestType
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.quiz.model.QuizUiState
import com.privovio.englishwidget.ui.share.QuizLeaveDialog

class QuizScreenContent(
    private val activity: CollectionChoiceQuizActivity,
    private val quizKind: MutableState<QuizTestType>,
    private val quizLifeAnimation: State<QuizLifeAnimation>,
    private val lifeInfo: State<LifeInfo>,
    private val quizUiState: State<QuizUiState>,
    private val isVip: State<Boolean>,
    private val isEnToCh: MutableState<Boolean>,
    private val choiceCount: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val isMultiTest = activity.collectionItemModel.isMultiTest
        // Finds the collection item whose id equals the activity's itemId; find returns null when
        // no item matches.
        val item = activity.collectionItemModel.items.find {
            it.id == activity.itemId
        }
        // A missing item gives an empty title instead of an error.
        val title = item?.name ?: ""
        val type = QuizType.CollectToast(
            isMultiTest,
            title,
            quizKind.value
        )
        // These two values are read once for QuizScreen's own parameters. The states themselves
        // also go whole into QuizContentLambda, which reads them on its own.
        val animation = quizLifeAnimation.value
        val info = lifeInfo.value
        // The question area shows only while quizState is CanQuiz. Back clicks go to
        // DismissQuizDialogAction, not straight to the leave dialog.
        QuizScreen(
            quizType = type,
            totalWord = quizUiState.value.totalWordCount,
            onBackClick = DismissQuizDialogAction(activity),
            content = {
                QuizContentLambda(
                    activity = activity,
                    quizUiState = quizUiState,
                    quizKind = quizKind,
                    isEnToCh = isEnToCh,
                    choiceCount = choiceCount,
                    quizLifeAnimation = quizLifeAnimation
                )
            },
            finishType = quizUiState.value.finishType,
            isShowQuestion = quizUiState.value.quizState == QuizState.CanQuiz,
            lifeInfo = info,
            isVip = isVip.value,
            quizLifeAnimation = animation
        )
        // The left button runs LeaveQuizConfirmAction, which logs and finishes the activity. The
        // right button runs LeaveQuizBackAction, which logs and sets showBackDialog to false, so
        // this branch is skipped on the next recomposition.
        val showBackDialog = quizUiState.value.showBackDialog
        if (showBackDialog) {
            QuizLeaveDialog(
                leftButtonEvent = LeaveQuizConfirmAction(activity),
                rightButtonEvent = LeaveQuizBackAction(activity)
            )
        }
    }
}
