/*
 * Runs a level-jump test as a Compose screen. The activity reads its start and end level, target
 * certificate and score from the launch intent and observes state flows and LiveData from an
 * injected JumpLevelTestViewModel. It renders a multiple-choice layout or a letter-fill layout
 * depending on the current question's exam type. User actions go back to the view model as
 * callbacks (selectedAnswer, onCharacterClick, confirm, undoClick, next), and the new state
 * recomposes the screen. Audio uses a MediaPlayer owned by the activity and a TextToSpeechUtils
 * created once during composition. onDestroy tears both down and resets the quiz.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.GramLeakModel
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.tracking.event.JumpLevelEvent
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.share.SetSystemBarColor
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFFD7D7D7
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFE3714D
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.privovio.englishwidget.ui.theme.ColorFFFFEDBD
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.utils.TextToSpeechUtils
import org.koin.android.ext.android.inject

class JumpLevelTestActivity : BaseQuizActivity() {
    /**
     * Resolved lazily through Koin on first access, which happens inside setContent or in onPause.
     */
    internal val viewModel by inject<JumpLevelTestViewModel>()
    /**
     * Nullable so composition can create the engine on demand. It is passed to
     * checkAndFindRemoteAudioAndPlay, which receives null if no engine exists yet.
     */
    internal var tts: TextToSpeechUtils? = null
    /**
     * Created when the activity is constructed and released only in onDestroy.
     * initMediaPlayerSource resets it before each new source, so one instance serves every
     * question.
     */
    internal val mediaPlayer = MediaPlayer()

    /**
     * Keys for the intent extras written by newIntent and read in onCreate. START_LEVEL is
     * private; the other keys are internal, so other code in the module can read them from the
     * same intent.
     */
    companion object {
        private const val START_LEVEL = "START_LEVEL"
        internal const val END_LEVEL = "END_LEVEL"
        internal const val TARGET_CERT = "TARGET_CERT"
        internal const val LEVEL_FLAG_SCORE = "LEVEL_FLAG_SCORE"

        // Builds the launch intent for this activity. Every value goes in as an extra under the
        // keys above, and onCreate reads each one back with its own fallback.
        fun newIntent(
            context: Context,
            startLevel: Int,
            endLevel: Int,
            targetCertificate: Certificate,
            targetScore: Int
        ): Intent {
            return Intent(context, JumpLevelTestActivity::class.java)
                .also {
                    it.putExtra(START_LEVEL, startLevel)
                    it.putExtra(END_LEVEL, endLevel)
                    // Stored through the Serializable putExtra overload, which matches the
                    // getSerializableExtra read in onCreate.
                    it.putExtra(TARGET_CERT, targetCertificate)
                    it.putExtra(LEVEL_FLAG_SCORE, targetScore)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a Certificate, makes the safe cast yield null, so
        // the value falls back to Certificate.Orange.
        val targetCertificate = (intent.getSerializableExtra(TARGET_CERT) as? Certificate)
            ?: Certificate.Orange
        // Each level and the score read -1 when the extra is absent. The two levels are handed to
        // onQuizStateChanged whenever the quiz list changes.
        val startLevel = intent.getIntExtra(START_LEVEL, -1)
        val endLevel = intent.getIntExtra(END_LEVEL, -1)
        val targetScore = intent.getIntExtra(LEVEL_FLAG_SCORE, -1)
        setContent {
            // collectAsState and observeAsState turn the view model streams into Compose state, so
            // each emission recomposes only what reads them. leakWord starts as "" and
            // leakComplete as false until their LiveData emit; isShowAnswerTip starts as null.
            val allLevelTestQuiz = viewModel.allLevelTestQuiz.collectAsState()
            val jumpLevelState = viewModel.jumpLevelState.collectAsState()
            val totalWords = viewModel.totalWords.collectAsState()
            val isShowAnswerTip = viewModel.isShowAnswerTip.observeAsState()
            val leakWord = viewModel.leakWord.observeAsState("")
            val leakComplete = viewModel.leakComplete.observeAsState(false)
            val buttonState = viewModel.buttonState.collectAsState()

            // The effect is keyed on the quiz list value, so it restarts only when a new, unequal
            // list is emitted. Each run passes the activity and the start and end levels to
            // onQuizStateChanged.
            LaunchedEffect(key1 = allLevelTestQuiz.value) {
                allLevelTestQuiz.onQuizStateChanged(
                    context = this@JumpLevelTestActivity,
                    startLevel = startLevel,
                    endLevel = endLevel
                )
            }

            // Reruns on every change of the tip flag, including a change to or from null, not on
            // each recomposition.
            LaunchedEffect(key1 = isShowAnswerTip.value) {
                isShowAnswerTip.onShowAnswerTipChanged(context = this@JumpLevelTestActivity)
            }

            SetSystemBarColor()
            // The engine is created only while tts is unset, so recompositions reuse it and
            // onDestroy destroys the single instance.
            if (tts == null) tts = TextToSpeechUtils(context = this)
            ToastEnglishTheme {
                // If either jumpLevelState or totalWords is still null, the return leaves the
                // ToastEnglishTheme lambda, so nothing but the themed background renders until the
                // view model has emitted both.
                UserLevelTestScreen(
                    state = jumpLevelState.value ?: return@ToastEnglishTheme,
                    totalWords = totalWords.value ?: return@ToastEnglishTheme
                ) {
                    // The exam type picks the body. Listener, EnToChChoice and ListenToCh share
                    // the choice screen, the two EnLeak kinds share the letter-fill screen, and
                    // any other kind leaves the scaffold body empty.
                    when (jumpLevelState.value?.questionModel?.examType) {
                        QuizResultModel.QuizKind.Listener,
                        QuizResultModel.QuizKind.EnToChChoice,
                        QuizResultModel.QuizKind.ListenToCh -> {
                            // The labelled return abandons the whole content lambda if the state
                            // became null between reads.
                            ChooseResultScreen(
                                state = jumpLevelState.value ?: return@UserLevelTestScreen,
                                onClickNote = {
                                    viewModel.saveOrRemoveWordInNotebook(gramLeakQuestion = jumpLevelState.value?.questionModel ?: return@ChooseResultScreen)
                                },
                                onSelectedAnswerEvent = {
                                    viewModel.selectedAnswer(selectedAnswer = it)
                                },
                                onPlayTTSEvent = {
                                    viewModel.checkAndFindRemoteAudioAndPlay(
                                        mediaPlayer = mediaPlayer,
                                        word = jumpLevelState.value?.questionModel?.questionWord?.text
                                            ?: return@ChooseResultScreen,
                                        tts = tts
                                    )
                                }
                            )
                        }

                        QuizResultModel.QuizKind.EnLeak,
                        QuizResultModel.QuizKind.EnLeakFull -> {
                            // While the answer tip is showing, DelayClick is given a 1500 duration
                            // and viewModel.next(). The arrow built in GramLeakButtonItem calls
                            // next() as well, so the user can tap to advance.
                            if (isShowAnswerTip.value == true) {
                                DelayClick(duration = 1500) {
                                    viewModel.next()
                                }
                            }

                            // Every callback is wired to the view model. Note and audio taps leave
                            // through the labelled return when no question model exists.
                            GramLeakScreen(
                                userLevelState = jumpLevelState.value ?: return@UserLevelTestScreen,
                                onClickNote = {
                                    viewModel.saveOrRemoveWordInNotebook(
                                        gramLeakQuestion = jumpLevelState.value?.questionModel
                                            ?: return@GramLeakScreen
                                    )
                                },
                                onClickPlayTTS = {
                                    viewModel.checkAndFindRemoteAudioAndPlay(
                                        mediaPlayer = mediaPlayer,
                                        word = jumpLevelState.value?.questionModel?.questionWord?.text
                                            ?: return@GramLeakScreen,
                                        tts = tts
                                    )
                                },
                                isShowAnswerTip = isShowAnswerTip.value,
                                leakWord = leakWord.value ?: "",
                                onCharClick = { gramLeakModel ->
                                    viewModel.onCharacterClick(gramLeakModel = gramLeakModel)
                                },
                                canClickDelete = buttonState.value == QuizButtonState.CanAnswer,
                                canClickConfirm = leakComplete.value == true && buttonState.value == QuizButtonState.CanAnswer,
                                onClickConfirm = {
                                    viewModel.confirm(answer = leakWord.value ?: "")
                                },
                                onClickDelete = viewModel::undoClick,
                                onClickNextArrow = {
                                    viewModel.next()
                                }
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Runs each time the activity leaves the foreground, including on the way to onDestroy, so the
     * view model is told to interrupt the current answer before the screen goes away.
     */
    override fun onPause() {
        super.onPause()
        viewModel.interruptAnswer()
    }

    /**
     * 設定手機播放的來源
     */
    internal fun initMediaPlayerSource(ttsUrl: String) {
        try {
            // reset returns the player to its idle state, which setDataSource requires if a source
            // was set or played before. prepareAsync returns before preparation ends, so the
            // player is not yet ready when this method returns, and any exception from these calls
            // reaches the caller.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(ttsUrl)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Wraps the per-type body in a Scaffold with a title bar and a back button that opens the
     * give-up dialog. It also triggers question and result audio as the question state changes.
     */
    @Composable
    private fun UserLevelTestScreen(
        state: JumpLevelState,
        totalWords: Int,
        content: @Composable () -> Unit
    ) {
        val questionModel = state.questionModel
        val examType = questionModel.examType
        // Kept across recompositions by remember. It is set true by the back button and cleared by
        // the dialog's dismiss event.
        var showBackDialog by remember { mutableStateOf(false) }

        // Keyed on the question position, so the question sound plays once for each new question
        // and not on every recomposition.
        LaunchedEffect(key1 = questionModel.position) {
            playQuestionSound(
                quizModel = questionModel,
                userLevelState = state
            )
        }

        // Runs when the screen first composes and again whenever isAnswerCorrect changes, such as
        // when an answer is judged, so the result sound follows each verdict.
        LaunchedEffect(key1 = questionModel.isAnswerCorrect) {
            playResultMedia(quizModel = questionModel)
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = ColorFFFEF4DB,
            topBar = {
                ToastEnglishCenterTopAppBar(
                    title = getString(R.string.proficiency_test)
                ) {
                    // backDialogOpenRequested receives the flag's value as it was before this
                    // press sets it to true, which is false on the first press.
                    backDialogOpenRequested(
                        context = this,
                        isShowBackDialog = showBackDialog
                    )
                    showBackDialog = true
                }
            },
            content = {
                userLevelTestBody(
                    state = state,
                    quizKind = examType,
                    totalWords = totalWords,
                    content = content
                )
            }
        )

        // Cancelling the dialog clears the flag. Giving up logs JumpLevelCanceledEvent with the
        // number of correct results so far, for example 3 when 3 of 7 answers were right, and then
        // finishes the activity.
        if (showBackDialog) {
            BackDialog(dismissEvent = { showBackDialog = false }) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    JumpLevelEvent.JumpLevelCanceledEvent(
                        viewModel.getLevelTestResult().count {
                            it.isCorrectAnswer
                        }
                    )
                )
                finish()
            }
        }
    }

    /**
     * Destroys the TTS engine and releases the media player, which cannot be reused after release,
     * then resets the quiz in the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        mediaPlayer.release()
        viewModel.resetQuiz()
    }

    /**
     * Give-up is the left button. The trailing lambda becomes the dialog's last parameter and logs
     * GradeTestContinue. The dialog's own dismiss goes through the caller's dismissEvent.
     */
    @Composable
    private fun BackDialog(dismissEvent: () -> Unit, giveUpEvent: () -> Unit) {
        ToastEnglishDialog(
            title = getString(R.string.test_giveup_prompt),
            description = getString(R.string.personal_learning_map_awaiting),
            leftButtonText = getString(R.string.give_up_option),
            rightButtonText = getString(R.string.continue_test),
            dismissEvent = dismissEvent,
            leftButtonEvent = giveUpEvent
        ) {
            appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestContinue())
        }
    }

    /**
     * 英翻中，聽力
     * */
    @Composable
    private fun ChooseResultScreen(
        state: JumpLevelState,
        onClickNote: () -> Unit,
        onSelectedAnswerEvent: (LevelTestQuizModel.Answer) -> Unit,
        onPlayTTSEvent: (isQuestion: Boolean) -> Unit
    ) {
        // The parameter is shadowed by the question model here, so every later state read in this
        // screen refers to the question, not the JumpLevelState.
        val state = state.questionModel
        val kind = state.examType

        Column {
            Column(
                modifier = Modifier
                    .padding(horizontal = 45.dp, vertical = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .fillMaxWidth()
                    .height(240.dp)
                    .background(ColorFFFFEDBD),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The three equal weights (empty spacer, counter, star) keep the counter centred.
                // The position is zero-based, so position 0 of 10 shows "1/10".
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    BoldText(
                        modifier = Modifier.weight(1f),
                        text = "${state.position + 1}/${state.size}",
                        color = ColorFF563C1C,
                        size = 16
                    )
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(
                                id = if (state.questionWord.isInNotebook)
                                    R.drawable.ic_group_star_selected
                                else
                                    R.drawable.ic_group_star
                            ),
                            contentDescription = "note",
                            modifier = Modifier
                                .clip(CircleShape)
                                .clickable(onClick = onClickNote)
                        )
                    }
                }

                // Listener shows only the speaker icon and reveals the word in ColorFF7BCF7A once
                // isCorrectAnswer is true. EnToChChoice shows the word and then the speaker. Every
                // other kind, ListenToCh included, shows the word without a speaker.
                when (kind) {
                    QuizResultModel.QuizKind.Listener -> {
                        Image(
                            painter = painterResource(id = R.drawable.ic_volume),
                            contentDescription = "volume",
                            modifier = Modifier
                                .padding(top = 58.dp, bottom = 20.dp)
                                .size(34.dp)
                                .clip(CircleShape)
                                .clickable(onClick = { onPlayTTSEvent(true) })
                        )
                        if (state.isCorrectAnswer) {
                            BoldText(
                                text = state.questionWord.text,
                                color = ColorFF7BCF7A,
                                size = 30
                            )
                        }
                    }

                    QuizResultModel.QuizKind.EnToChChoice -> {
                        BoldText(
                            modifier = Modifier.padding(
                                top = 56.dp
                            ),
                            text = state.questionWordText,
                            color = ColorFF563C1C,
                            size = 31
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_volume),
                            contentDescription = "volume",
                            modifier = Modifier
                                .padding(top = 40.dp, bottom = 20.dp)
                                .size(34.dp)
                                .clip(CircleShape)
                                .clickable(
                                    onClick = { onPlayTTSEvent(true) }
                                )
                        )
                    }

                    else -> {
                        BoldText(
                            modifier = Modifier.padding(top = 56.dp),
                            text = state.questionWordText,
                            color = ColorFF563C1C,
                            size = 31
                        )
                    }
                }
            }

            // ChooseResultLazyColumnContent returns a function over the list scope. Invoking it
            // with this adds the answer rows, whose choices go to onSelectedAnswerEvent.
            LazyColumn {
                ChooseResultLazyColumnContent(
                    quizModel = state,
                    activity = this@JumpLevelTestActivity,
                    onSelectedAnswerEvent = onSelectedAnswerEvent
                )(this)
            }
        }
    }

    /**
     * 文法填空
     *
     * @param canClickDelete 決定刪除鍵可否按下
     * @param canClickConfirm 決定確定鍵可否按下
     * @param isShowAnswerTip 是否要顯示答案, 做箭頭
     * @param leakWord 文法單字
     * @param onClickNextArrow 下一步點選
     * */
    @Composable
    fun GramLeakScreen(
        userLevelState: JumpLevelState,
        onClickNote: () -> Unit,
        onClickPlayTTS: () -> Unit,
        isShowAnswerTip: Boolean?,
        leakWord: String,
        onCharClick: (GramLeakModel) -> Unit,
        canClickDelete: Boolean,
        canClickConfirm: Boolean,
        onClickConfirm: () -> Unit,
        onClickDelete: () -> Unit,
        onClickNextArrow: () -> Unit
    ) {
        // Stacks the question card, the letter grid, the delete and confirm row and a bottom
        // spacer. The grid takes weight(1f), so it absorbs whatever height the card and buttons
        // leave.
        val state = userLevelState.questionModel

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            GramLeakQuestionItem(
                state = userLevelState,
                leakWord = leakWord,
                onClickNote = onClickNote,
                onClickPlayTTS = onClickPlayTTS,
                isShowAnswerTip = isShowAnswerTip
            )

            GramLeakChoiceItem(
                modifier = Modifier.weight(1f),
                chars = state.charList,
                onClick = onCharClick
            )

            // isShowNextArrow is true only when the tip flag is exactly true. Both null and false
            // hide the arrow.
            GramLeakButtonItem(
                canClickConfirm = canClickConfirm,
                canClickDelete = canClickDelete,
                onClickConfirm = onClickConfirm,
                onClickDelete = onClickDelete,
                isShowNextArrow = isShowAnswerTip == true,
                onClickNextArrow = onClickNextArrow
            )

            Spacer(modifier = Modifier.height(18.dp))
        }
    }

    /**
     * Draws the fill-in card: a counter and notebook star row, the letters typed so far, the
     * correct word when the tip shows, the translation, and a speaker icon.
     */
    @Composable
    private fun GramLeakQuestionItem(
        state: JumpLevelState,
        leakWord: String,
        onClickNote: () -> Unit,
        onClickPlayTTS: () -> Unit,
        isShowAnswerTip: Boolean?
    ) {
        val state = state.questionModel

        Column(
            modifier = Modifier
                .padding(horizontal = 45.dp, vertical = 10.dp)
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .background(ColorFFFFEDBD),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.weight(1f))
                BoldText(
                    modifier = Modifier.weight(1f),
                    text = "${state.position + 1}/${state.size}",
                    color = ColorFF563C1C,
                    size = 16
                )
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(
                            id = if (state.questionWord.isInNotebook)
                                R.drawable.ic_group_star_selected
                            else
                                R.drawable.ic_group_star
                        ),
                        contentDescription = "note",
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(onClick = onClickNote)
                    )
                }
            }

            // Colour and strike depend on the tip flag. True draws the typed word in
            // ColorFFE3714D, struck through, with questionWord.text added below in ColorFF7BCF7A.
            // False draws it in ColorFF7BCF7A. Null, before any verdict, draws it in
            // ColorFF563C1C.
            BoldText(
                modifier = Modifier.padding(top = 10.dp),
                text = leakWord,
                color = when (isShowAnswerTip) {
                    true ->
                        ColorFFE3714D
                    false ->
                        ColorFF7BCF7A
                    else ->
                        ColorFF563C1C
                },
                size = 31,
                textDecoration = if (isShowAnswerTip == true) {
                    TextDecoration.LineThrough
                } else {
                    null
                }
            )
            if (isShowAnswerTip == true) {
                BoldText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = state.questionWord.text,
                    color = ColorFF7BCF7A,
                    size = 31
                )
            }
            // The translation stays visible in all three tip states, so the user always sees the
            // meaning being spelled.
            BoldText(
                modifier = Modifier.padding(top = 10.dp),
                text = state.questionWord.translations,
                color = ColorFF563C1C,
                size = 20
            )

            Image(
                painter = painterResource(id = R.drawable.ic_volume),
                contentDescription = "volume",
                modifier = Modifier
                    .padding(top = 40.dp, bottom = 20.dp)
                    .size(34.dp)
                    .clip(CircleShape)
                    .clickable(
                        onClick = onClickPlayTTS
                    )
            )
        }
    }

    /**
     * 選中填空的那選項
     * */
    @Composable
    fun GramLeakChoiceItem(
        modifier: Modifier,
        chars: List<GramLeakModel>,
        onClick: (GramLeakModel) -> Unit
    ) {
        // Lays the letter tiles in five fixed columns. For example, 12 letters fill two full rows
        // of 5 and a third row of 2.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            items(chars) { char ->
                GramLeakChoiceButtonItem(model = char, onClick = onClick)
            }
        }
    }

    /**
     * A tile whose isSelected is true is drawn in ColorFFD7D7D7 and its click is disabled, so the
     * same tile cannot be picked again while it is selected.
     */
    @Composable
    internal fun GramLeakChoiceButtonItem(model: GramLeakModel, onClick: (GramLeakModel) -> Unit) {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 5.dp)
                .size(
                    width = 41.dp,
                    height = 52.dp
                )
                .clip(RoundedCornerShape(8.dp))
                .background(if (model.isSelected) ColorFFD7D7D7 else ColorFFDDAF78)
                .clickable(enabled = model.isSelected.not()) {
                    onClick(model)
                },
            contentAlignment = Alignment.Center
        ) {
            BoldText(
                text = model.character,
                color = Color.White,
                size = 23
            )
        }
    }

    /**
     * Builds the action row: a fixed-size delete tile, then a confirm box that fills the remaining
     * width. Each control is coloured ColorFFDDAF78 when enabled and ColorFFD7D7D7 when not.
     */
    @Composable
    fun GramLeakButtonItem(
        canClickConfirm: Boolean,
        canClickDelete: Boolean,
        onClickConfirm: () -> Unit,
        onClickDelete: () -> Unit,
        isShowNextArrow: Boolean,
        onClickNextArrow: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(
                        width = 41.dp,
                        height = 52.dp
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (canClickDelete) ColorFFDDAF78 else ColorFFD7D7D7)
                    .clickable(
                        enabled = canClickDelete,
                        onClick = onClickDelete
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_delete_icon),
                    contentDescription = "delete"
                )
            }
            // The start padding comes before clip and background, so the 28dp stays an uncoloured
            // gap between the delete tile and the confirm box.
            Box(
                modifier = Modifier
                    .height(
                        52.dp
                    )
                    .weight(1f)
                    .padding(
                        start = 28.dp
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (canClickConfirm) ColorFFDDAF78 else ColorFFD7D7D7)
                    .clickable(
                        enabled = canClickConfirm,
                        onClick = onClickConfirm
                    ),
                contentAlignment = Alignment.Center
            ) {
                BoldText(
                    text = getString(R.string.confirm_button),
                    color = Color.White,
                    size = 20
                )

                // The overlay fills the confirm box and has its own click handler, so while the
                // arrow shows, taps go to onClickNextArrow even if confirm is disabled. The arrow
                // itself is aligned to the centre end despite the TopStart default.
                if (isShowNextArrow) {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clickable(onClick = onClickNextArrow),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_right_arrow),
                            contentDescription = "next_question",
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 10.dp)
                        )
                    }
                }
            }
        }
    }
}
