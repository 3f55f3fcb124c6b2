/*
 * Runs a multiple-choice word quiz whose direction is set by the isEnToCh flag, reading a
 * QuizModel and options from the Intent and handing loading and answer checking to QuizViewModel.
 * The Compose UI reads quizUiState and isShowLifeRecover, shows ChoiceScreen inside QuizScreen,
 * and sends taps back to the view model. LiveData outputs (isCorrect, toast, quizAnswer) are
 * observed to give vibration, sound, toasts and finally to open a result screen and finish.
 * Question audio comes either from a remote URL through one reused MediaPlayer or from
 * TextToSpeechUtils, and both are released in onDestroy.
 */
package com.privovio.englishwidget.ui.quiz.screen.choice

import android.app.Activity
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
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.quiz.QuizScreen
import com.privovio.englishwidget.ui.quiz.QuizViewModel
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.ui.quiz.model.QuizType
import com.privovio.englishwidget.ui.quiz.result.QuizAnswerActivity
import com.privovio.englishwidget.ui.quiz.result.wrongWordItem.LifeRecoverItem
import com.privovio.englishwidget.ui.share.QuizLeaveDialog
import com.privovio.englishwidget.ui.share.ToastEnglishQuizError
import com.privovio.englishwidget.ui.share.ToastEnglishQuizLoading
import com.privovio.englishwidget.ui.winningStreak.winningStreak.WinningStreakActivity
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.utils.getNewRandomSizeQuizModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ChoiceQuizActivity : BaseQuizActivity() {
    /**
     * Set once in onCreate from the Intent and reused when the error view asks to fetch the
     * questions again.
     */
    private lateinit var quizModel: QuizModel
    /**
     * Created in onCreate and destroyed in onDestroy, so calls go through ?. on the nullable
     * reference.
     */
    private var tts: TextToSpeechUtils? = null
    private val viewModel: QuizViewModel by inject()
    private val lifeViewModel: LifeViewModel by inject()
    /**
     * One player is reused for every question; initMediaPlayerSource resets it before each new
     * URL, and it is released only in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Defaults to true, the same default onCreate uses when the extra is absent.
     */
    private var isEnToCh = true

    companion object {
        /**
         * Private key, so outside code can set this option only through the four factory functions
         * below.
         */
        private const val NEED_RECORD_CORRECT_WORD = "NEED_RECORD_CORRECT_WORD"
        const val EXTRA_QUIZ_MODEL = "EXTRA_QUIZ_MODEL"
        const val EXTRA_IS_EN_TO_CH = "EXTRA_IS_EN_TO_CH"

        /**
         * Builds the same Intent as startEnToCh without launching it, so the caller can start it
         * itself, for example to receive a result; RESULT_OK is set only on an all-correct finish.
         * The model extra is the value returned by getNewRandomSizeQuizModel, not the model passed
         * in.
         */
        @JvmStatic
        fun getEnToChIntent(
            context: Context,
            quizModel: QuizModel,
            needRecordCorrectWord: Boolean
        ) = Intent(context, ChoiceQuizActivity::class.java)
            .putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
            .putExtra(EXTRA_IS_EN_TO_CH, true)
            .putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)

        /**
         * Same as getEnToChIntent but with the direction flag false.
         */
        @JvmStatic
        fun getChToEnIntent(
            context: Context,
            quizModel: QuizModel,
            needRecordCorrectWord: Boolean
        ) = Intent(context, ChoiceQuizActivity::class.java)
            .putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
            .putExtra(EXTRA_IS_EN_TO_CH, false)
            .putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)

        /**
         * Starts the activity straight away with the direction flag true; the caller gets no
         * result back.
         */
        @JvmStatic
        fun startEnToCh(
            context: Context,
            quizModel: QuizModel,
            needRecordCorrectWord: Boolean
        ) {
            val intent =
                Intent(context, ChoiceQuizActivity::class.java)
                    .putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
                    .putExtra(EXTRA_IS_EN_TO_CH, true)
                    .putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)
            context.startActivity(intent)
        }

        /**
         * Same as startEnToCh but with the direction flag false.
         */
        @JvmStatic
        fun startChToEn(
            context: Context,
            quizModel: QuizModel,
            needRecordCorrectWord: Boolean
        ) {
            val intent =
                Intent(context, ChoiceQuizActivity::class.java)
                    .putExtra(EXTRA_QUIZ_MODEL, quizModel.getNewRandomSizeQuizModel())
                    .putExtra(EXTRA_IS_EN_TO_CH, false)
                    .putExtra(NEED_RECORD_CORRECT_WORD, needRecordCorrectWord)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing model extra throws, so the activity fails at once instead of showing an empty
        // quiz.
        quizModel = intent.getParcelableExtra(EXTRA_QUIZ_MODEL)
            ?: throw IllegalArgumentException("missing arg.")
        isEnToCh = intent.getBooleanExtra(EXTRA_IS_EN_TO_CH, true)
        tts = TextToSpeechUtils(this)

        // Observers are registered before the first fetch so answer, correctness and toast events
        // from the view model reach this activity.
        initObserve()
        // The option defaults to false when the Intent does not carry it.
        viewModel.setNeedRecordCorrectWord(intent.getBooleanExtra(NEED_RECORD_CORRECT_WORD, false))
        viewModel.fetchChoiceQuestion(quizModel, isEnToCh)

        setContent {
            val quizUiState = viewModel.quizUiState.collectAsState()
            val isShowLifeRecover = viewModel.isShowLifeRecover.collectAsState()
            // Playback reruns when the question's word or ttsUrl changes.
            LaunchedEffect(
                quizUiState.value.questionModel?.questionWord?.text,
                quizUiState.value.questionModel?.questionWord?.ttsUrl
            ) {
                // Auto-play rules: if isEnToCh is true and ttsUrl is not empty, the URL is
                // streamed; if isEnToCh is true and ttsUrl is empty, the word text is spoken; if
                // isEnToCh is false, the translations are spoken whatever ttsUrl holds. The work
                // runs in lifecycleScope, not the effect's own scope.
                quizUiState.value.questionModel?.let { question ->
                    lifecycleScope.launch {
                        if (question.questionWord.ttsUrl.isNotEmpty()) {
                            if (isEnToCh) {
                                initMediaPlayerSource(question.questionWord.ttsUrl)
                            } else {
                                tts?.play(question.questionWord.translations)
                            }
                        } else {
                            if (isEnToCh) {
                                tts?.play(question.questionWord.text)
                            } else {
                                tts?.play(question.questionWord.translations)
                            }
                        }
                    }
                }
            }
            //監聽測驗結束事件狀態，並記錄 log
            LaunchedEffect(quizUiState.value.finishType) {
                // The Triple from getTestEventParam(true) is unpacked into each finish event
                // below.
                val testEventParam = viewModel.getTestEventParam(true)
                // Any other finishType, including the value before the quiz ends, logs nothing and
                // plays nothing.
                when (quizUiState.value.finishType) {
                    QuizFinishType.AllCorrect -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestAllCorrect(
                                testEventParam.first,
                                testEventParam.second,
                                testEventParam.third
                            )
                        )

                        shortVibrate()
                        playFullScore()
                        // The success result is set only here, so a caller started for a result
                        // sees RESULT_OK only when every answer was right.
                        setResult(Activity.RESULT_OK)
                    }
                    QuizFinishType.HasWrong -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestAllFinish(
                                testEventParam.first,
                                testEventParam.second,
                                testEventParam.third
                            )
                        )

                        shortVibrate()
                        playCompleteScore()
                    }
                    else -> {}
                }
            }

            QuizScreen(
                quizType = QuizType.Choice(isEnToCh),
                totalWord = quizUiState.value.totalWordCount,
                onBackClick = {
                    viewModel.setShowBackDialog(true)
                },
                content = {
                    quizUiState.value.questionModel?.let { model ->
                        ChoiceScreen(
                            isEnToCh = isEnToCh,
                            model,
                            onClickPlayTTS = {
                                if (isEnToCh && model.questionWord.ttsUrl.isEmpty()) {
                                    tts?.play(model.questionWord.text)
                                } else if (isEnToCh) {
                                    mediaPlayer.start()
                                } else {
                                    tts?.play(
                                        ttsText = quizUiState.value.questionModel?.questionWord?.translations
                                            ?: ""
                                    )
                                }
                            },
                            onClickAnswer = {
                                viewModel.checkAnswer(it)
                            },
                            onClickNote = {
                                viewModel.saveOrRemoveWordInNotebook(
                                    model,
                                    BookmarkEvent.BookmarkImport.Test
                                )
                            },
                            quizUiState.value.buttonState
                        )
                    } ?: when (quizUiState.value.quizState) {
                        QuizState.Loading -> {
                            ToastEnglishQuizLoading()
                        }
                        QuizState.Error -> {
                            ToastEnglishQuizError {
                                // Retrying reuses the same model and direction that onCreate used.
                                viewModel.fetchChoiceQuestion(quizModel, isEnToCh)
                            }
                        }
                        else -> {}
                    }
                },
                finishType = quizUiState.value.finishType,
                isShowQuestion = quizUiState.value.quizState == QuizState.CanQuiz
            )

            // The dialog is shown when the back button sets showBackDialog to true and hidden when
            // the right button sets it to false.
            if (quizUiState.value.showBackDialog) {
                QuizLeaveDialog(
                    leftButtonEvent = {
                        val testEventParam = viewModel.getTestEventParam(false)
                        viewModel.quizKind?.let {
                            // A leave event for the specific direction is logged first;
                            // TestLeaveConfirm below is logged for any quiz kind, and then the
                            // activity closes.
                            when (it) {
                                QuizResultModel.QuizKind.ChToEnChoice -> {
                                    appUserLogger.logAndTriggerPurchaseEvent(
                                        QuizEvent.TestCtoELeave(
                                            testEventParam.first,
                                            testEventParam.second,
                                            testEventParam.third
                                        )
                                    )
                                }
                                QuizResultModel.QuizKind.EnToChChoice -> {
                                    appUserLogger.logAndTriggerPurchaseEvent(
                                        QuizEvent.TestChoiceLeave(
                                            testEventParam.first,
                                            testEventParam.second,
                                            testEventParam.third
                                        )
                                    )
                                }
                                else -> {}
                            }
                        }
                        appUserLogger.logAndTriggerPurchaseEvent(
                            QuizEvent.TestLeaveConfirm(
                                testEventParam.first,
                                testEventParam.second,
                                testEventParam.third
                            )
                        )

                        finish()
                    },
                    rightButtonEvent = {
                        appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestLeaveBack())
                        viewModel.setShowBackDialog(false)
                    }
                )
            }

            // On confirm, a life is added through LifeViewModel, and then setQuizAnswer is called
            // on the quiz view model.
            if (isShowLifeRecover.value) {
                LifeRecoverItem {
                    appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewConfirm())
                    lifeViewModel.addLife()
                    viewModel.setQuizAnswer()
                }
            }
        }
    }

    /**
     * Reacts to the view model's one-way outputs: the final answer sends the user to a result
     * screen, each answer gives feedback, and notebook changes show toasts.
     */
    private fun initObserve() {
        viewModel.quizAnswer.observe(this) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Waiting for delayTime lets the last answer's feedback play before the screen
                // changes.
                delay(it.delayTime)
                // A full score on a day with no streak yet opens WinningStreakActivity. Every
                // other case, such as a full score when today already has a streak or any score
                // with a wrong answer, opens QuizAnswerActivity.
                if (it.quizResultModel.isFullScore() && !it.todayHasWinStreak) {
                    WinningStreakActivity.start(
                        context = this@ChoiceQuizActivity,
                        quizResultModel = it.quizResultModel
                    )
                } else {
                    QuizAnswerActivity.start(
                        context = this@ChoiceQuizActivity,
                        quizResultModel = it.quizResultModel
                    )
                }
                // Finishing after the next screen starts takes the completed quiz off the back
                // stack.
                finish()
            }
        }

        // A right answer gets a short vibration and the correct sound; a wrong answer gets a long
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
            val message =
                when (it) {
                    BookmarkToast.Add -> getString(R.string.added_to_notebook)
                    BookmarkToast.Remove -> {
                        appUserLogger.logAndTriggerPurchaseEvent(
                            BookmarkEvent.BookmarkRemove.Test
                        )
                        getString(R.string.removed_notebook)
                    }
                    BookmarkToast.Fail -> getString(R.string.try_later)
                    else -> ""
                }
            if (message.isNotEmpty()) {
                showToast(message)
            }
        }
    }

    /**
     * reset returns the player to its idle state so setDataSource can be called again after an
     * earlier question. prepareAsync loads without blocking the main thread, and the prepared
     * listener starts playback once loading is done.
     */
    private fun initMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.start()
        }
    }

    /**
     * Frees the native player and the speech engine when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        tts?.destroyTTS()
    }
}
