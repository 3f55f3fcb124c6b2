/*
 * Shows the result of an English level test: a card with the user's level, or a placeholder while
 * no level is known, followed by a list of words that each have a speaker button for streamed
 * pronunciation. onCreate reads the target certificate, plan source and optional month from the
 * intent that newIntent builds, logs a page view, and renders UserLevelResultScreen from the view
 * model's state, recomposing on each new state. One MediaPlayer is reused for every word tap and
 * released in onDestroy. The study-plan button calls viewModel.learnMyLevel, logs one of two
 * events depending on onboarding, opens PersonalPlanActivity and finishes this activity.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.openCustomTab
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.GradeEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.share.SetSystemBarColor
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Back presses are swallowed, so the study-plan button, which finishes the activity after opening
 * the plan screen, is the in-app way forward from here.
 */
class UserLevelResultActivity : ComponentActivity() {

    companion object {
        private const val TARGET_CERT = "TARGET_CERT"
        private const val PLAN_FROM = "PLAN_FROM"
        private const val MONTH = "MONTH"

        /**
         * The certificate is written with putExtra and read back with getSerializableExtra, and
         * planFrom is read as a Parcelable, so the types used here must match those reads. A null
         * month writes no MONTH extra at all.
         */
        fun newIntent(
            context: Context,
            targetCert: Certificate,
            month: Int?,
            planFrom: PlanFrom
        ): Intent {
            return Intent(context, UserLevelResultActivity::class.java).apply {
                putExtra(TARGET_CERT, targetCert)
                putExtra(PLAN_FROM, planFrom)
                month?.let {
                    putExtra(MONTH, it)
                }
            }
        }
    }

    private val viewModel by viewModel<UserLevelResultViewModel>()
    /**
     * Created along with the activity and shared by every word row. Each tap resets it to a new
     * source, so a new tap replaces whatever pronunciation is already playing.
     */
    private val mediaPlayer = MediaPlayer()
    internal val appUserLogger by inject<AppUserLogger>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If either required extra is missing or has the wrong type, creation throws
        // IllegalAccessException, because the screen cannot be built without a target certificate
        // and a plan source.
        val targetCert = intent.getSerializableExtra(TARGET_CERT) as? Certificate
            ?: throw IllegalAccessException("missing arguments")
        val planFrom = intent.getParcelableExtra<Parcelable>(PLAN_FROM) as? PlanFrom
            ?: throw IllegalAccessException("missing arguments")
        // When newIntent got a null month, this reads the default -1. So the screen, and later
        // PersonalPlanActivity, receives -1 rather than null in that case.
        val month = intent.getIntExtra(MONTH, -1)
        AnalyticsEventController.logPageViewed(GradeEvent.GradeTestResult())
        setContent {
            // collectAsState turns the view model's state into Compose state. Each new emission
            // recomposes the screen with the updated level, text and words.
            val state by viewModel.userLevelResultState.collectAsState()
            SetSystemBarColor()
            ToastEnglishTheme {
                UserLevelResultScreen(state, targetCert, month, planFrom)
            }
        }
    }

    /**
     * Back navigation is disabled for this screen.
     */
    override fun onBackPressed() = Unit

    override fun onDestroy() {
        // Frees the player's native resources. The player cannot be used after release, which is
        // why this runs only as the activity is destroyed.
        mediaPlayer.release()
        super.onDestroy()
    }

    /**
     * reset returns the player to its idle state, so setDataSource is allowed even if an earlier
     * word is still playing or prepared. prepareAsync loads the URL off the main thread, and
     * playback starts only when the prepared listener fires.
     */
    private fun initMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    @Composable
    internal fun UserLevelResultScreen(
        state: UserLevelResultState,
        certificate: Certificate?,
        month: Int?,
        planFrom: PlanFrom
    ) {
        // The level card is the first lazy item, followed by one WordScreen row per word in
        // state.words.
        val words = state.words
        Scaffold(backgroundColor = colorFFFEF4DB) { paddingValues ->
            LazyColumn(modifier = Modifier.padding(paddingValues)) {
                item {
                    // The navigation lambda passes two certificates: state.certificate, which
                    // falls back to Orange when null, and the intent's target certificate, which
                    // falls back to NoPlan. It also passes month, which is -1 when none was given,
                    // and planFrom.
                    LevelScreen(
                        certificate = certificate,
                        levelText = state.levelText,
                        level = state.level,
                        goPersonalPlanActivity = {
                            startActivity(
                                PersonalPlanActivity.createIntent(
                                    this@UserLevelResultActivity,
                                    state.certificate ?: Certificate.Orange,
                                    certificate ?: Certificate.NoPlan,
                                    month,
                                    planFrom
                                )
                            )
                        }
                    )
                }
                items(words) { word ->
                    WordScreen(word)
                }
            }
        }
    }

    @Composable
    internal fun WordScreen(word: Word) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White)
                    .padding(horizontal = 14.dp, vertical = 11.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.padding(start = 10.dp)) {
                    BoldText(
                        text = word.text,
                        textColor = colorFF555555,
                        fontSize = 17
                    )
                    // The type is shown in parentheses before the translations. The 0.8 width
                    // fraction leaves room in the row for the speaker icon.
                    NormalText(
                        text = "(${word.type}) ${word.translations}",
                        textColor = colorFF969696,
                        modifier = Modifier.fillMaxWidth(0.8f),
                        fontSize = 15,
                        textAlign = TextAlign.Start
                    )
                }
                Image(
                    painterResource(R.drawable.ic_volume),
                    "",
                    modifier = Modifier
                        .clickable {
                            // Logs the pronounce event first, then streams word.ttsUrl through the
                            // shared player. A second tap restarts preparation from scratch.
                            appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradePronounce())
                            initMediaPlayerSource(word.ttsUrl)
                        }
                        .padding(10.dp)
                )
            }
            Divider()
        }
    }

    @Composable
    internal fun LevelScreen(
        certificate: Certificate?,
        levelText: String,
        level: Int?,
        goPersonalPlanActivity: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp)
                .clip(RoundedCornerShape(22.dp))
                .fillMaxWidth()
                .height(360.dp)
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null level shows only the assessment placeholder, with no study-plan button. The
            // button appears only after the state carries a level.
            if (level == null) {
                Image(painterResource(R.drawable.toast_man), "")
                BoldText(
                    modifier = Modifier.padding(top = 5.dp),
                    text = getString(R.string.english_level_assessment),
                    textColor = colorFF896335,
                    fontSize = 18,
                )
            } else {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(painterResource(R.drawable.thumb_up_toast), "")
                    Column(
                        modifier = Modifier.padding(start = 11.dp)
                    ) {
                        // This certificate is the target from the intent, not state.certificate.
                        // The title is empty when either the certificate or its toeicCertTextId is
                        // null.
                        val text = certificate?.toeicCertTextId?.let { getString(it.textId) }
                        BoldText(
                            text = text ?: "",
                            textColor = certificate?.textColor ?: colorFF896335,
                            fontSize = 24,
                        )
                        // The certificate's score is appended directly to the localized TOEIC
                        // label string.
                        BoldText(
                            text = getString(R.string.toeic_label) + certificate?.score,
                            textColor = colorFF896335,
                            fontSize = 24,
                        )
                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clickable {
                                    // Logs the contrast event before opening the level_url
                                    // resource in a custom tab.
                                    appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeContrast())
                                    val uri = Uri.parse(getString(R.string.level_url))
                                    openCustomTab(uri)
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            BoldText(
                                modifier = Modifier.padding(end = 3.dp),
                                text = getString(R.string.detailed_info),
                                textColor = colorFFE3714D,
                                fontSize = 14
                            )
                            Image(painterResource(R.drawable.arrow), "")
                        }
                    }
                }
                // levelText comes straight from the view model state and is shown under the
                // certificate block.
                NormalText(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 26.dp),
                    text = levelText,
                    textColor = colorFF896335,
                    fontSize = 18
                )
                ToastEnglishButton(
                    modifier = Modifier.padding(top = 25.dp),
                    text = getString(R.string.create_study_plan),
                    textVerticalPadding = 6,
                    fontSize = 21
                ) {
                    // The order is: call learnMyLevel, then choose the event by isOpenOnBoarding
                    // (the "tutorial" finish click during onboarding, the level-confirm event
                    // otherwise), then start the plan screen. finish comes last, so returning from
                    // the plan screen does not show this result again.
                    viewModel.learnMyLevel()
                    if (viewModel.isOpenOnBoarding()) {
                        appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestFinishClick("tutorial"))
                    } else {
                        appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestLevelConfirm())
                    }
                    goPersonalPlanActivity()
                    finish()
                }
            }
        }
    }
}
