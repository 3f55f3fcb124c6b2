/*
 * Runs a listening quiz screen. It reads a quiz model from the launch intent, asks the shared
 * QuizViewModel to fetch listening questions, and renders whatever its quizUiState flow emits
 * through QuizScreen and ListenScreen. A single MediaPlayer is reused for every question: it is
 * reloaded when the current question's audio URL changes and replayed on tap. Answers flow to the
 * view model, and LiveData observers react with vibration, sound, toasts and, at the end,
 * navigation to a result or winning-streak page before this activity finishes.
 */
package com.privovio.englishwidget.ui.quiz.screen.listener

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.longVibrate
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.QuizViewModel
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.quiz.result.QuizAnswerActivity
import com.privovio.englishwidget.ui.share.QuizLeaveDialog
import com.privovio.englishwidget.ui.share.ToastEnglishQuizError
import com.privovio.englishwidget.ui.share.ToastEnglishQuizLoading
import com.privovio.englishwidget.ui.winningStreak.winningStreak.WinningStreakActivity
import com.privovio.englishwidget.utils.getNewRandomSizeQuizModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ListenerQuizActivity : BaseQuizActivity() {
    companion object {
        /**
         * Extra keys are shared by getIntent and onCreate, so the writer and the reader of each
         * extra must keep using the same constant.
         */
        private const val EXTRA_QUIZ_MODEL = "EXTRA_QUIZ_MODEL"
        private const val NEED_RECORD_CORRECT_WORD = "NEED_RECORD_CORRECT_WORD"

        @JvmStatic
        fun start(
            context: Context,
            quizModel: QuizModel,
            needRecordCorrectWord: Boolean
        ) {
            val intent = getIntent(context, quizModel, needRecordCorrectWord)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getIntent(
            context: Context,
            quizModel: QuizModel,
            needRecordCorrectWord: Boolean
        ): Intent {
            return Intent(context, ListenerQuizActivity::class.java).apply {
                // The extra holds the result of getNewRandomSizeQuizModel, not the model the
                // caller passed in.
                putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
                putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)
            }
        }
    }

    /**
     * The view model is resolved lazily by Koin on first access, which happens in onCreate.
     */
    private val viewModel by inject<QuizViewModel>()
    private lateinit var quizModel: QuizModel
    /**
     * The player is created with the activity and kept until onDestroy, so it is loaded again for
     * each question instead of being created again.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unreadable quiz model extra throws, so the activity cannot start without
        // one.
        intent.getParcelableExtra<QuizModel>(EXTRA_QUIZ_MODEL)?.let {
            quizModel = it
        } ?: run {
            throw IllegalArgumentException("missing arg.")
        }
        // If the flag extra is absent, the view model gets false.
        viewModel.setNeedRecordCorrectWord(intent.getBooleanExtra(NEED_RECORD_CORRECT_WORD, false))
        viewModel.fetchListenerQuestion(quizModel)
        // Observers are registered before setContent, so answer, correctness and toast events are
        // handled while the screen is showing.
        initObserve()
        setContent {
            val uiState = viewModel.quizUiState.collectAsState()

            // Keyed on the question's audio URL, so the player is reloaded only when a question
            // with a different URL arrives, not on every recomposition.
            LaunchedEffect(uiState.value.questionModel?.questionWord?.ttsUrl) {
                uiState.value.questionModel?.let {
                    lifecycleScope.launch {
                        // An empty URL skips loading, so nothing new is prepared for that
                        // question.
                        if (it.questionWord.ttsUrl.isNotEmpty()) {
                            initMediaPlayerSource(it.questionWord.ttsUrl)
                        }
                    }
                }
            }

            // Runs on first composition and whenever finishType changes. Only AllCorrect and
            // HasWrong act; every other value is ignored.
            LaunchedEffect(uiState.value.finishType) {
                // The three destructured values become the parameters of whichever finish event is
                // logged below.
                val (mode, question, readSentence) = viewModel.getTestEventParam(true)
                when (uiState.value.finishType) {
                    QuizFinishType.AllCorrect -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestAllCorrect(
                                mode,
                                question,
                                readSentence
                            )
                        )
                        shortVibrate()
                        playFullScore()
                        // RESULT_OK is set only when every answer was correct, so a caller that
                        // used getIntent for a result can tell an all-correct run from one with
                        // mistakes.
                        setResult(RESULT_OK)
                    }

                    QuizFinishType.HasWrong -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestAllFinish(
                                mode,
                                question,
                                readSentence
                            )
                        )
                        shortVibrate()
                        playCompleteScore()
                    }

                    else -> {
                        //ignore
                    }
                }
            }

            // The question area is shown only while quizState is CanQuiz; the back button opens
            // the leave dialog instead of closing the screen directly.
            QuizScreen(
                QuizType.Listen,
                uiState.value.totalWordCount,
                onBackClick = { viewModel.setShowBackDialog(true) },
                content = {
                    uiState.value.questionModel?.let {
                        ListenScreen(
                            quizModel = it,
                            onClickPlayTTS = {
                                mediaPlayer.start()
                            },
                            onClickAnswer = {
                                viewModel.checkAnswer(it)
                            },
                            onClickNote = {
                                viewModel.saveOrRemoveWordInNotebook(
                                    it,
                                    BookmarkEvent.BookmarkImport.Test
                                )
                            },
                            buttonState = uiState.value.buttonState
                        )
                    } ?: run {
                        // With no question model yet, Loading shows a loading toast and Error
                        // shows one whose retry fetches again with the same quiz model.
                        when (uiState.value.quizState) {
                            QuizState.Loading -> {
                                ToastEnglishQuizLoading()
                            }

                            QuizState.Error -> {
                                ToastEnglishQuizError {
                                    viewModel.fetchListenerQuestion(quizModel)
                                }
                            }
                            else -> {
                                // ignore
                            }
                        }
                    }
                },
                finishType = uiState.value.finishType,
                isShowQuestion = uiState.value.quizState == QuizState.CanQuiz
            )

            if (uiState.value.showBackDialog) {
                // Leaving logs both a listening-leave event and a leave-confirm event, then
                // finishes. Staying logs a back event and hides the dialog.
                QuizLeaveDialog(
                    leftButtonEvent = {
                        val (mode, question, readSentence) = viewModel.getTestEventParam(false)
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestListeningLeave(
                                mode,
                                question,
                                readSentence
                            )
                        )
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestLeaveConfirm(
                                mode,
                                question,
                                readSentence
                            )
                        )
                        finish()
                    },
                    rightButtonEvent = {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestLeaveBack()
                        )
                        viewModel.setShowBackDialog(false)
                    }
                )
            }
        }
    }

    /**
     * Call once from onCreate; each observer is tied to this activity's lifecycle.
     */
    private fun initObserve() {
        viewModel.quizAnswer.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Waits the delay the view model supplies before navigating. For example, a delay
                // of 1000 leaves the last answer's feedback on screen for one second.
                delay(it.delayTime)
                // A full score with no streak already recorded today opens the streak page. A full
                // score when todayHasWinStreak is true, or any score that is not full, opens the
                // answer page.
                val shouldShowWinningStreakPage = it.quizResultModel.isFullScore() &&
                        !it.todayHasWinStreak
                if (shouldShowWinningStreakPage) {
                    WinningStreakActivity.start(this@ListenerQuizActivity, it.quizResultModel)
                } else {
                    QuizAnswerActivity.start(this@ListenerQuizActivity, it.quizResultModel)
                }
                // The quiz closes after either page starts, so going back from the result does not
                // return to a finished quiz.
                finish()
            }
        }

        // Correct answers get a short vibration and the correct sound; wrong ones get a long
        // vibration and the wrong sound.
        viewModel.isCorrect.observe(this) {
            if (it) {
                shortVibrate()
                playCorrectMedia()
            } else {
                longVibrate()
                playWrongMedia()
            }
        }

        viewModel.toast.observe(this) {
            val notebookToastMsg = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {
                    // Only removal also logs a tracking event; adding and failure just pick a
                    // message.
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Test)
                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> {
                    getString(R.string.try_later)
                }
                else -> ""
            }
            // Toast values other than Add, Remove and Fail map to an empty string, so no toast is
            // shown for them.
            if (notebookToastMsg.isNotEmpty()) showToast(notebookToastMsg)
        }
    }

    /**
     * reset returns the player to the idle state, which setDataSource requires. prepareAsync
     * returns at once, and the prepared listener starts playback automatically when the audio is
     * ready, so each new question plays without a tap. Later taps on the play button call start
     * again on the same prepared player.
     */
    private fun initMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.apply {
            reset()
            setDataSource(ttsUrl)
            prepareAsync()
            setOnPreparedListener {
                it.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player's native resources are released after the activity is torn down, and the
        // player must not be used after this call.
        mediaPlayer.release()
    }
}
