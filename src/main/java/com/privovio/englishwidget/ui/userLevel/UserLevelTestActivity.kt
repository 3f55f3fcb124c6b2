/*
 * Runs a proficiency test as a Compose screen. newIntent packs the target certificate, the plan
 * origin and an optional month into extras, and onCreate reads them back with fallbacks, logs the
 * test start and renders content that observes the view model's state. For each question the
 * screen either speaks the translations through text-to-speech or streams the word's audio URL
 * through the one shared MediaPlayer. The back button opens a give-up dialog that logs the choice
 * and finishes the activity. onDestroy releases both audio resources.
 */
package com.privovio.englishwidget.ui.userLevel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.GradeEvent
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.SetSystemBarColor
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.utils.TextToSpeechUtils
import org.koin.android.ext.android.inject

class UserLevelTestActivity : BaseQuizActivity() {
    companion object {
        private const val TARGET_CERT = "TARGET_CERT"
        private const val PLAN_FROM = "PLAN_FROM"
        private const val MONTH = "MONTH"
        /**
         * Month is added only when non-null, so onCreate's getIntExtra default of -1 is what marks
         * "no month".
         */
        fun newIntent(
            context: Context,
            targetCert: Certificate,
            month: Int?,
            planFrom: PlanFrom
        ): Intent {
            val intent = Intent(context, UserLevelTestActivity::class.java)
            intent.putExtra(TARGET_CERT, targetCert)
            intent.putExtra(PLAN_FROM, planFrom)
            month?.let {
                intent.putExtra(MONTH, it)
            }
            return intent
        }
    }

    /**
     * Resolved lazily through Koin on first access, not at construction.
     */
    internal val viewModel: UserLevelTestViewModel by inject()
    /**
     * Stays null until the content first composes, so callers use safe calls, as onDestroy does.
     */
    internal var tts: TextToSpeechUtils? = null

    /**
     * One player is reused for every question through reset in initMediaPlayerSource and is freed
     * in onDestroy.
     */
    internal val mediaPlayer = MediaPlayer()

    @Suppress("DEPRECATION")
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or one of another type falls back to Certificate.Orange here and to
        // PlanFrom.First(TestAndGoalState.NoGoalFirst) below.
        val targetCert = (intent.getSerializableExtra(TARGET_CERT) as? Certificate) ?: Certificate.Orange
        val planFrom =
            (intent.getParcelableExtra<Parcelable>(PLAN_FROM) as? PlanFrom) ?: PlanFrom.First(TestAndGoalState.NoGoalFirst)
        // Yields -1 when newIntent was given a null month.
        val month = intent.getIntExtra(MONTH, -1)
        AnalyticsEventController.logPageViewed(GradeEvent.GradeTestStart())
        setContent {
            val state = viewModel.userLevelState.collectAsState()
            // 設置狀態列背景
            SetSystemBarColor()

            // This assignment sits inside the setContent lambda, so it runs when that lambda
            // composes rather than in onCreate itself.
            tts = TextToSpeechUtils(this)

            ToastEnglishTheme {
                onCreateContent(
                    context = this,
                    state = state,
                    targetCert = targetCert,
                    month = month,
                    planFrom = planFrom
                )
            }
        }
    }

    private fun initMediaPlayerSource(ttsUrl: String) {
        // reset returns the player to its idle state, since MediaPlayer rejects setDataSource on a
        // player that already holds a source, as it does from the second question onward.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        // prepareAsync returns before the source is ready, so start is called from the prepared
        // callback.
        mediaPlayer.setOnPreparedListener { it.start() }
        mediaPlayer.prepareAsync()
    }

    @Composable
    internal fun UserLevelTestScreen(
        state: UserLevelState,
        onSelectedAnswerEvent: (QuestionModel.Answer) -> Unit,
        onPlayTTSEvent: (Boolean) -> Unit
    ) {
        val questionModel = state.questionModel
        val openBackDialog = remember { mutableStateOf(false) }

        // Keyed on position, so audio plays once per new question and not on every recomposition.
        // A null isEnToCh takes the text-to-speech branch like false does, and only true streams
        // the URL.
        LaunchedEffect(questionModel.position) {
            if (questionModel.isEnToCh != true) {
                tts?.play(state.questionModel.questionWord.translations)
            } else {
                initMediaPlayerSource(questionModel.questionWord.ttsUrl)
            }
        }

        // Reruns whenever the correctness flag changes, including when it is reset for a new
        // question.
        LaunchedEffect(questionModel.isAnswerCorrect) {
            answerCorrectEffect(questionModel)
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                ToastEnglishCenterTopAppBar(title = getString(R.string.proficiency_test), backClickEvent = {
                    topBarBackClick(openBackDialog)
                })
            },
            backgroundColor = colorFFFEF4DB
        ) { paddings ->
            scaffoldContent(
                paddings = paddings,
                state = state,
                questionModel = questionModel,
                onPlayTTSEvent = onPlayTTSEvent,
                onSelectedAnswerEvent = onSelectedAnswerEvent,
            )
        }

        // Giving up logs the event, marks onboarding as done if it was still pending, and then
        // closes the test.
        if (openBackDialog.value) {
            BackDialog(dismissEvent = {
                dismissBackDialog(openBackDialog)
            }) {
                appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestGiveUp())
                if (viewModel.isOpenOnBoarding()) {
                    viewModel.setAlreadyOnBoarding()
                }
                finish()
            }
        }
    }

    /**
     * After release the player cannot be used again, which is safe here because the activity is
     * ending.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        mediaPlayer.release()
    }

    /**
     * The left button gives up, and the trailing lambda, wired as the right "continue" action,
     * only logs that the user kept going.
     */
    @Composable
    private fun BackDialog(dismissEvent: () -> Unit, giveUpEvent: () -> Unit) {
        ToastEnglishDialog(
            title = getString(R.string.test_giveup_prompt),
            description = getString(R.string.personal_learning_map_awaiting),
            leftButtonText = getString(R.string.give_up_option),
            rightButtonText = getString(R.string.continue_test),
            dismissEvent = { dismissEvent() },
            leftButtonEvent = { giveUpEvent() }
        ) {
            appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestContinue())
        }
    }
}
