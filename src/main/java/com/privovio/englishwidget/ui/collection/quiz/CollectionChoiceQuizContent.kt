/*
 * Picks what the collection quiz screen shows from QuizUiState. When a question is present, its
 * exam type id selects the listening or choice screen; otherwise quizState selects a loading or
 * error toast. While composing, it also writes quizKind and isEnToCh, which are MutableState owned
 * by the caller, so they follow the last question rendered. Each click is wired to a small action
 * object that calls the activity or its view models.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.privovio.englishwidget.ui.quiz.ConfirmGiveUpRecoverLifeDialog
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.ui.quiz.model.QuizTestType
import com.privovio.englishwidget.ui.quiz.model.QuizUiState
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceScreen
import com.privovio.englishwidget.ui.quiz.screen.listener.ListenScreen
import com.privovio.englishwidget.ui.share.ToastEnglishQuizError
import com.privovio.englishwidget.ui.share.ToastEnglishQuizLoading

/**
 * 收集題型作為選擇題的內容
 */
@Composable
internal fun CollectionChoiceQuizContent(
  quizUiState: State<QuizUiState>,
  quizKind: MutableState<QuizTestType>,
  isEnToCh: MutableState<Boolean>,
  activity: CollectionChoiceQuizActivity,
  choiceCount: Int,
  quizLifeAnimation: State<QuizLifeAnimation>
) {
  when {
    quizUiState.value.questionModel != null -> {
      // The Listener id leads to ListenScreen, the Spelling id only sets quizKind, and any other
      // id falls through to the choice screen.
      when (quizUiState.value.questionModel!!.questionWord.examType.id) {
        QuizKind.Listener.id -> {
          quizKind.value = QuizTestType.LISTENING
          // The TTS action for choice questions reads this same state, so listening questions
          // leave it set to true.
          isEnToCh.value = true
          ListenScreen(
            quizModel = quizUiState.value.questionModel!!,
            onClickPlayTTS = CollectionChoiceQuizPlayMediaAction(activity),
            onClickAnswer = CollectionChoiceQuizListenAnswerAction(activity),
            onClickNote = CollectionChoiceQuizBookmarkAction(
              activity,
              quizUiState.value.questionModel!!
            ),
            buttonState = quizUiState.value.buttonState
          )
        }

        QuizKind.Spelling.id -> {
          quizKind.value = QuizTestType.LISTENING
        }

        else -> {
          // Only the EnToChChoice id yields true and EN_TO_CH; any other id reaching here, for
          // example a Chinese-to-English choice, yields false and CH_TO_EN.
          isEnToCh.value = quizUiState.value.questionModel!!.questionWord.examType.id ==
            QuizKind.EnToChChoice.id
          quizKind.value = if (isEnToCh.value) {
            QuizTestType.EN_TO_CH
          } else {
            QuizTestType.CH_TO_EN
          }
          ChoiceScreen(
            isEnToCh = isEnToCh.value,
            quizModel = quizUiState.value.questionModel!!,
            onClickPlayTTS = CollectionChoiceQuizTtsAction(
              isEnToCh,
              quizUiState.value.questionModel!!,
              activity
            ),
            onClickAnswer = CollectionChoiceQuizChoiceAnswerAction(activity),
            onClickNote = CollectionChoiceQuizChoiceBookmarkAction(
              activity,
              quizUiState.value.questionModel!!
            ),
            buttonEnable = quizUiState.value.buttonState
          )
        }
      }
    }

    else -> {
      // With no question, a Loading state shows a toast and an Error state shows a toast whose
      // click refetches with the same choiceCount; other states draw nothing.
      when (quizUiState.value.quizState) {
        QuizState.Loading -> {
          ToastEnglishQuizLoading()
        }

        QuizState.Error -> {
          ToastEnglishQuizError(
            onClick = CollectionChoiceQuizFetchQuestionAction(
              activity,
              choiceCount
            )
          )
        }

        else -> { }
      }
    }
  }

  // This check sits outside the question branch, so the give-up dialog can overlay whichever
  // screen or toast was drawn above.
  if (quizLifeAnimation.value.isShowLeaveDialog) {
    ConfirmGiveUpRecoverLifeDialog(
      onConfirmGiveUpClick = CollectionChoiceQuizGiveUpConfirmAction(activity),
      onKeepAnswerClick = CollectionChoiceQuizGiveUpContinueAction(activity)
    )
  }
}
