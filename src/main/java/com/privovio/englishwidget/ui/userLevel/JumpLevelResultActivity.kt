/*
 * Shows the outcome of a jump-level test. A caller builds the launch Intent with newIntent, which
 * stores the target certificate, the score and level flags, and the answered quiz list. onCreate
 * unpacks these, hands a copy of the list to the view model's judgeResult, and renders the view
 * model's state in Compose. The original list also supplies the words passed on to the screen
 * content. Tapping a word's speaker icon plays its audio URL through one shared MediaPlayer, or
 * speaks the text when there is no URL. The player and the speech helper are freed in onDestroy,
 * and the back button does nothing.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TestEvent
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
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.utils.WrapperForBinder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class JumpLevelResultActivity : ComponentActivity() {

    /**
     * These keys are shared by newIntent and onCreate, so each extra must be written and read
     * under the same key; renaming one side alone makes onCreate fall back to -1, to an empty
     * list, or to an exception for the certificate.
     */
    companion object {
        private const val TARGET_CERT = "TARGET_CERT"
        private const val LEVEL_FLAG_SCORE = "LEVEL_FLAG_SCORE"
        private const val TARGET_LEVEL = "TARGET_LEVEL"
        private const val JUMP_LEVEL_RESULT = "JUMP_LEVEL_RESULT"
        /**
         * ResultScreen compares the score against this bound with >=, so a score of 70 counts as a
         * pass and 69 as a fail.
         */
        private const val PASS_SCORE = 70

        /** 處理跳級測試結果 */
        fun newIntent(
            context: Context,
            targetCert: Certificate,
            jumpLevelTestResult: List<LevelTestQuizModel> = listOf(),
            targetScore: Int,
            targetLevel: Int
        ): Intent {
            return Intent(context, JumpLevelResultActivity::class.java).apply {
                putExtra(TARGET_CERT, targetCert)
                putExtra(LEVEL_FLAG_SCORE, targetScore)
                putExtra(TARGET_LEVEL, targetLevel)
                this.putExtras(Bundle().apply {
                    // The quiz list is put in a Bundle as a WrapperForBinder through putBinder,
                    // not as a serializable extra, so onCreate has to read it back with getBinder
                    // and cast it to that wrapper.
                    putBinder(JUMP_LEVEL_RESULT, WrapperForBinder(jumpLevelTestResult))
                })
            }
        }
    }

    private val viewModel: JumpLevelResultViewModel by viewModel()
    /**
     * A single player is created with the activity and reused for every tap; it is released only
     * in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Null until onCreate builds it, which is why WordScreen and onDestroy reach it through ?.
     * calls.
     */
    private var tts: TextToSpeechUtils? = null
    internal val appUserLogger by inject<AppUserLogger>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing certificate extra, or one that is not a Certificate, throws at startup instead
        // of showing a screen with no target.
        val targetCert = intent.getSerializableExtra(TARGET_CERT) as? Certificate
            ?: throw IllegalAccessException("missing arguments")
        // Missing level or score extras become -1 rather than failing.
        val targetLevel = intent.getIntExtra(TARGET_LEVEL, -1)
        val targetScore = intent.getIntExtra(LEVEL_FLAG_SCORE, -1)
        // The cast cannot be checked at runtime. A missing binder, or one that is not a
        // WrapperForBinder, falls back to an empty list.
        @Suppress("UNCHECKED_CAST")
        val jumpLevelList = intent.extras?.getBinder(JUMP_LEVEL_RESULT)?.let {
            (it as? WrapperForBinder)?.getData() as List<LevelTestQuizModel>?
        } ?: emptyList()

        tts = TextToSpeechUtils(this)
        // judgeResult gets a new mutable copy of the list, so any change it makes does not reach
        // the jumpLevelList that is later passed to the screen.
        viewModel.judgeResult(
            targetCert = targetCert,
            targetLevel = targetLevel,
            resultList = jumpLevelList.toMutableList()
        )
        setContent {
            // Collecting the view model's state flow here makes the screen recompose each time a
            // new state is emitted.
            val state by viewModel.jumpLevelResultState.collectAsState()
            SetSystemBarColor()
            ToastEnglishTheme {
                UserLevelResultScreen(
                    state = state,
                    certificate = targetCert,
                    targetScore = targetScore,
                    targetLevel = targetLevel,
                    resultList = jumpLevelList
                )
            }
        }
    }

    /**
     * reset clears any clip that is already loaded, so the same player can take a new URL.
     * Playback starts only from the prepared callback, because prepareAsync returns before the
     * source is ready.
     */
    private fun initMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.apply {
            reset()
            setDataSource(ttsUrl)
            prepareAsync()
            setOnPreparedListener {
                start()
            }
        }
    }

    @Composable
    internal fun UserLevelResultScreen(
        state: JumpLevelResultState,
        certificate: Certificate,
        targetScore: Int,
        targetLevel: Int,
        resultList: List<LevelTestQuizModel> = emptyList()
    ) {
        // Keeps one questionWord for each quiz, in the list's order; an empty result list gives an
        // empty word list.
        val wordList = resultList.map { levelTestQuizModel -> levelTestQuizModel.questionWord }
        Scaffold(
            backgroundColor = colorFFFEF4DB
        ) {
            // UserLevelResultScreenContent returns a function, which is called right away with the
            // Scaffold's content padding.
            UserLevelResultScreenContent(
                wordList,
                state,
                this@JumpLevelResultActivity,
                targetScore,
                resultList
            )(it)
        }
    }

    @Composable
    fun WordScreen(word: Word) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 14.dp, vertical = 11.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.padding(start = 10.dp),
                ) {
                    BoldText(
                        text = word.text,
                        textSize = 17,
                        color = colorFF555555
                    )
                    NormalText(
                        modifier = Modifier.fillMaxWidth(0.8f),
                        text = "(${word.type}) ${word.translations}",
                        textSize = 15,
                        color = colorFF969696,
                        textAlign = TextAlign.Start,
                    )
                }
                Image(
                    painter = painterResource(R.drawable.ic_volume),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            // The event is logged on every tap, before choosing how to play, so it
                            // is recorded even if nothing ends up playing.
                            appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradePronounce())
                            // A non-blank URL goes to the MediaPlayer. A null or blank URL falls
                            // back to speaking word.text, and nothing plays if tts has not been
                            // built.
                            if (!word.ttsUrl.isNullOrBlank()) {
                                initMediaPlayerSource(word.ttsUrl)
                            } else {
                                tts?.let {
                                    it.play(word.text)
                                }
                            }
                        }
                        .padding(10.dp)
                )
            }
            Divider()
        }
    }

    /**
     * Shows one of three views: a placeholder for a negative score, a pass view, or a fail view.
     * The button reports whether the score reached PASS_SCORE.
     */
    @Composable
    fun ResultScreen(
        certificate: Certificate?,
        resultScore: Int,
        targetScore: Int,
        onResultAction: (pass: Boolean) -> Unit
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 29.dp)
                .padding(bottom = 17.dp)
                .clip(RoundedCornerShape(22.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 365.dp)
                .background(color = Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A score below zero (not computed yet) shows the placeholder assessment view instead of a
            // pass or fail result.
            if (resultScore < 0) {
                Image(
                    painter = painterResource(R.drawable.toast_man),
                    contentDescription = "",
                )
                BoldText(
                    modifier = Modifier.padding(top = 5.dp),
                    text = getString(R.string.english_level_assessment),
                    color = colorFF896335,
                    textSize = 18
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    BoldText(
                        modifier = Modifier.padding(top = 24.dp),
                        text = if (resultScore >= PASS_SCORE) getString(R.string.jump_test_success) else getString(
                            R.string.jump_test_fail
                        ),
                        color = colorFFE3714D,
                        textSize = 40
                    )
                    val resultImage =
                        if (resultScore >= PASS_SCORE) painterResource(R.drawable.toastman_jump_grade_success)
                        else painterResource(R.drawable.toastman_jump_grade_fail)
                    Image(
                        modifier = Modifier.padding(top = 24.dp),
                        painter = resultImage,
                        contentDescription = ""
                    )
                    if (resultScore >= PASS_SCORE) {
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            // A null certificate, or one without a text id, gives an empty string.
                            // The row then shows only the score label, in the fallback colour when
                            // the certificate is null.
                            val certTextId = certificate?.toeicCertTextId?.textId?.let { textId ->
                                getString(textId)
                            } ?: ""
                            BoldText(
                                text = certTextId,
                                color = certificate?.textColor ?: colorFF896335,
                                textSize = 24
                            )
                            // The label is built from two string resources with the number between
                            // them; for example, a targetScore of 800 gives the toeic_label text,
                            // then "800", then the score_label text.
                            BoldText(
                                text = getString(R.string.toeic_label)
                                        + targetScore
                                        + getString(R.string.score_label),
                                color = colorFF896335,
                                textSize = 24
                            )
                        }
                    } else {
                        BoldText(
                            text = getString(R.string.jump_test_fail_message),
                            textSize = 18,
                            color = colorFF896335
                        )
                    }
                    // The button text follows the same PASS_SCORE check as the title and the
                    // image, so all three always agree.
                    val buttonText =
                        if (resultScore >= PASS_SCORE) getString(R.string.start_to_learn_english) else getString(
                            R.string.try_next_time
                        )

                    // remember is keyed on the action and the score, so the same click lambda is
                    // reused across recompositions and rebuilt only when one of them changes.
                    val onClick =
                        remember(onResultAction, resultScore) {
                            {
                                onResultAction(resultScore >= PASS_SCORE)
                            }
                        }
                    ToastEnglishButton(
                        modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                        text = buttonText,
                        onClick = onClick
                    )
                }
            }
        }
    }

    /**
     * Frees the speech helper and the player when the activity is destroyed; the player cannot be
     * used after release.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        mediaPlayer.release()
    }

    // 不允許返回
    override fun onBackPressed() {
    }
}
