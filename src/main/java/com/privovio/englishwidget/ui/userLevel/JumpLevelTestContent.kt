/*
 * Builds the jump level test's question screen from observed state. A Spelling question shows the
 * gram leak screen, and every other kind shows the choice screen. Both screens read the current
 * JumpLevelState and pass user actions to the activity's view model. Playback goes through the
 * activity's tts or media player.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState

/**
 * Fields are State holders, so reading their values inside Content makes it recompose when they
 * change.
 */
class JumpLevelTestContent(
    private val jumpLevelState: State<JumpLevelState>,
    private val activity: JumpLevelTestActivity,
    private val isShowAnswerTip: State<Boolean>,
    private val leakWord: State<String>,
    private val leakComplete: State<Boolean>,
    private val buttonState: State<QuizButtonState>
) {
    @Composable
    fun Content() {
        // Notebook lambdas use this captured model, while the play handler rereads jumpLevelState
        // at click time.
        val questionModel = jumpLevelState.value.questionModel
        if (questionModel.examType == QuizResultModel.QuizKind.Spelling) {
            // leakStart holds only while CanAnswer. leakComplete groups as (complete && CanAnswer)
            // || ClickCorrect, so ClickCorrect with incomplete input still gives true.
            activity.GramLeakScreen(
                uiState = jumpLevelState.value,
                favoriteClick = {
                    activity.viewModel.saveOrRemoveWordInNotebook(questionModel = questionModel)
                },
                onResultClick = LeakAnswerAction(
                    jumpLevelState = jumpLevelState,
                    activity = activity
                ),
                showTips = isShowAnswerTip.value,
                inputWord = leakWord.value,
                deleteClick = { model ->
                    activity.viewModel.onCharacterClick(model)
                    activity.shortVibrate()
                },
                leakStart = buttonState.value == QuizButtonState.CanAnswer,
                leakComplete = leakComplete.value && buttonState.value == QuizButtonState.CanAnswer || buttonState.value == QuizButtonState.ClickCorrect,
                confirmAction = {
                    activity.viewModel.confirm(leakWord.value)
                },
                undoAction = {
                    activity.viewModel.undoClick()
                },
                goNextAction = {
                    activity.viewModel.next()
                }
            )
        } else {
            // A chosen answer from tryAgainClick goes straight to selectedAnswer.
            activity.ChooseResultScreen(
                uiState = jumpLevelState.value,
                onStarClick = {
                    activity.viewModel.saveOrRemoveWordInNotebook(
                        questionModel = questionModel
                    )
                },
                tryAgainClick = { answer ->
                    activity.viewModel.selectedAnswer(answer)
                },
                onPlayClick = { isTranslation ->
                    // Translation is spoken by TTS; the word prefers its recorded audio and falls back to TTS
                    if (isTranslation) {
                        // When tts is null, the safe call skips playback silently.
                        activity.tts?.play(text = jumpLevelState.value.questionModel.questionWord.translations)
                    } else {
                        // A null or blank ttsUrl falls back to speaking the word text.
                        if (jumpLevelState.value.questionModel.questionWord.ttsUrl.isNullOrBlank()) {
                            activity.tts?.play(text = jumpLevelState.value.questionModel.questionWord.text)
                        } else {
                            // Rewinding first makes each tap replay from the start instead of
                            // resuming.
                            activity.mediaPlayer.seekTo(0)
                            activity.mediaPlayer.start()
                        }
                    }
                }
            )
        }
    }
}
