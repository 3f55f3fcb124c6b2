/*
 * Runs a fill-in-the-missing-letters quiz. onCreate reads a quiz model and a record flag from the
 * intent, passes them to GramLeakQuizViewModel, and draws a Compose QuizScreen from the view
 * model's flows and LiveData. Taps go back to the view model as character clicks, undo, confirm,
 * next and bookmark calls. State changes come back as vibration, sounds, analytics events and, at
 * the end, a move to a result activity. One MediaPlayer is shared across questions: it is reloaded
 * for each new audio URL and released in onDestroy.
 */
package com.privovio.englishwidget.ui.quiz.screen.gramLeak

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.longVibrate
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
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

class GramLeakQuizActivity : BaseQuizActivity() {
    /**
     * Set in onCreate before anything reads it; the error retry fetches questions again with this
     * same model.
     */
    private lateinit var quizModel: QuizModel
    private val viewModel: GramLeakQuizViewModel by inject()
    /**
     * Created with the activity and reused for every question; the play button starts whatever
     * source was last prepared.
     */
    private val mediaPlayer = MediaPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra throws, so the activity must be launched through start or getIntent,
        // which both put this extra.
        quizModel = intent.getParcelableExtra(EXTRA_QUIZ_MODEL)
            ?: throw IllegalArgumentException("missing arg.")
        // The flag defaults to false when the extra is absent.
        viewModel.setNeedRecordCorrectWord(intent.getBooleanExtra(NEED_RECORD_CORRECT_WORD, false))
        // The fetch starts before setContent, so the first frames show the loading or error state
        // until a question arrives.
        viewModel.fetchQuestion(quizModel)

        // Registers LiveData observers tied to this activity's lifecycle, for navigation and
        // bookmark toasts.
        initObserve()
        setContent {
            val quizState = viewModel.quizState.collectAsState()
            val showBackDialog = viewModel.showBackDialog.collectAsState()
            val question by viewModel.question.observeAsState()
            // Until the first emission, the typed word is empty and the word counts as incomplete.
            val leakWord by viewModel.leakWord.observeAsState("")
            val leakComplete by viewModel.leakComplete.observeAsState(false)
            val finishType = viewModel.finishType.collectAsState()
            val buttonState = viewModel.buttonState.collectAsState()
            val showAnswerTip by viewModel.isShowAnswerTip.observeAsState()

            // Keyed on the audio URL, so the player reloads only when the question's URL changes;
            // a null or empty URL keeps the previous source.
            LaunchedEffect(key1 = question?.word?.ttsUrl) {
                question?.word?.ttsUrl?.let {
                    lifecycleScope.launch {
                        if (it.isNotEmpty()) {
                            initMediaPlayerSource(it)
                        }
                    }
                }
            }
            // A null tip means the question is not answered yet. False is treated as correct and
            // gives a short vibration and the correct sound; true gives a long vibration and the
            // wrong sound.
            LaunchedEffect(key1 = showAnswerTip) {
                showAnswerTip?.let {
                    if (!it) {
                        shortVibrate()
                        playCorrectMedia()
                    } else {
                        longVibrate()
                        playWrongMedia()
                    }
                }
            }
            // Runs whenever finishType changes. The event parameters are computed each time, even
            // when the type matches neither finished case.
            LaunchedEffect(finishType.value) {
                // The argument here is true, while the leave dialog passes false.
                val (correctRate, correctNum, totalNum) = viewModel.getTestEventParam(true)
                when (finishType.value) {
                    QuizFinishType.AllCorrect -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestAllCorrect(
                                correctRate,
                                correctNum,
                                totalNum
                            )
                        )
                        shortVibrate()
                        playFullScore()
                        // Only an all-correct finish sets RESULT_OK, so a caller launching through
                        // getIntent can tell a full score from a HasWrong finish.
                        setResult(RESULT_OK)
                    }
                    QuizFinishType.HasWrong -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestAllFinish(
                                correctRate,
                                correctNum,
                                totalNum
                            )
                        )
                        shortVibrate()
                        playCompleteScore()
                    }
                    else -> {}
                }
            }

            // The word count shows 0 until a question is loaded.
            QuizScreen(
                quizType = QuizType.GramLeak,
                totalWord = question?.sourceWordCount ?: 0,
                onBackClick = {
                    viewModel.setShowBackDialog(true)
                }, content = {
                    question?.let { quizModel ->
                        GramLeakScreen(
                            question = quizModel,
                            onClickNote = {
                                viewModel.saveOrRemoveWordInNotebook(quizModel)
                            },
                            onClickPlayTTS = { mediaPlayer.start() },
                            isShowAnswerTip = showAnswerTip,
                            leakWord = leakWord,
                            onCharClick = {
                                viewModel.onCharacterClick(it)
                                shortVibrate()
                            },
                            canClickDelete = buttonState.value == QuizButtonState.CanAnswer,
                            canClickConfirm = leakComplete && buttonState.value == QuizButtonState.CanAnswer,
                            onClickConfirm = {
                                viewModel.confirm(leakWord)
                            },
                            onClickDelete = {
                                viewModel.undoClick()
                            },
                            onClickNextArrow = {
                                appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestWrightConfirm.Spelling)
                                viewModel.nextQuestion()
                            }
                        )
                    } ?: when (quizState.value) {
                        // Loading and error content shows only while no question is available.
                        QuizState.Loading -> {
                            ToastEnglishQuizLoading()
                        }
                        // Retry fetches again with the model read from the intent.
                        QuizState.Error -> {
                            ToastEnglishQuizError(onClick = {
                                viewModel.fetchQuestion(quizModel)
                            })
                        }
                        else -> {}
                    }
                },
                finishType = finishType.value,
                isShowQuestion = quizState.value == QuizState.CanQuiz,
            )
            // The dialog draws over the quiz. Its left button logs two leave events with the
            // current progress and then closes the activity; its right button only hides the
            // dialog.
            if (showBackDialog.value == true) {
                QuizLeaveDialog(
                    leftButtonEvent = {
                        val (correctRate, correctNum, totalNum) = viewModel.getTestEventParam(false)
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestLeaveConfirm(
                                correctRate,
                                correctNum,
                                totalNum
                            )
                        )
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestLeakLeaveClick(
                                correctRate,
                                correctNum,
                                totalNum
                            )
                        )
                        finish()
                    },
                    rightButtonEvent = {
                        viewModel.setShowBackDialog(false)
                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestLeaveBack())
                    })
            }
        }

    }

    /**
     * reset clears the old source so setDataSource can be called again. prepareAsync returns at
     * once, and the prepared listener starts playback, so each new question's audio plays by
     * itself once it is ready.
     */
    fun initMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.start()
        }
    }


    /**
     * Both observers stop delivering when the activity is destroyed.
     */
    private fun initObserve() {
        viewModel.quizAnswer.observe(this) {
            // Waiting delayTime before leaving gives the last answer's feedback time to show.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(it.delayTime)
                // A full score with no win streak recorded today opens the winning streak screen;
                // every other result opens the answer screen.
                if (it.quizResultModel.isFullScore() && !it.todayHasWinStreak) {
                    WinningStreakActivity.start(this@GramLeakQuizActivity, it.quizResultModel)
                } else {
                    QuizAnswerActivity.start(this@GramLeakQuizActivity, it.quizResultModel)
                }
                // Finishing after either launch keeps Back from returning to the finished quiz.
                finish()
            }
        }
        // Remove also logs a bookmark removal event. Any other value maps to an empty message,
        // which shows no toast.
        viewModel.bookmarkToast.observe(this) { toast ->
            val message = when (toast) {
                BookmarkToast.Add -> getString(R.string.added_to_notebook)
                BookmarkToast.Remove -> {
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Test)
                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> getString(R.string.try_later)
                else -> ""
            }

            if (message.isNotEmpty()) showToast(message)
        }
    }

    companion object {
        /**
         * Intent keys shared by start, getIntent and onCreate.
         */
        private const val EXTRA_QUIZ_MODEL = "EXTRA_QUIZ_MODEL"
        private const val NEED_RECORD_CORRECT_WORD = "NEED_RECORD_CORRECT_WORD"

        /**
         * 啟動測驗
         * @param context 上下文
         * @param quizModel 測驗資料,會重新隨機題數後傳入
         * @param needRecordCorrectWord 是否需要記錄答題的單字
         */
        @JvmStatic
        fun start(context: Context, quizModel: QuizModel, needRecordCorrectWord: Boolean) {
            // The extra holds getNewRandomSizeQuizModel's result rather than the model as passed,
            // so each launch gets a newly randomised question count.
            val intent = Intent(context, GramLeakQuizActivity::class.java)
                .putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
                .putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)
            context.startActivity(intent)
        }

        /**
         * Builds the same intent as start without launching it, so the caller can start it itself,
         * for example to read the RESULT_OK set on a full score.
         */
        @JvmStatic
        fun getIntent(context: Context, quizModel: QuizModel, needRecordCorrectWord: Boolean) =
            Intent(context, GramLeakQuizActivity::class.java)
                .putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
                .putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)
    }

    override fun onPause() {
        super.onPause()
        // Called on every pause, including the pause before finish.
        viewModel.interruptAnswer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player cannot be used after release, and this is its only release.
        mediaPlayer.release()
    }
}
