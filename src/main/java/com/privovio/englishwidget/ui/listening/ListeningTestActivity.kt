/*
 * Runs a paged listening quiz. The activity reads speed, vocabulary level and group config from
 * its intent, collects the view model's quiz, answer, dialog and option flows, and passes them to
 * composables that show one question per pager page. One MediaPlayer and one java.util.Timer
 * belong to the activity and are shared by every page. A page's effect asks the view model for
 * PLAY and rebuilds the player through initMediaPlayerSource, and startTimer then starts playback
 * and drives the slider and time label. Completion or error cancels the timer and sets STOP, after
 * which a tap on the play icon sets PLAY again and replays from the start; lifecycle callbacks and
 * the leave dialog pause and resume the same player through their own flags.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.model.grade.UserGrade
import kotlin.jvm.internal.Ref
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ListeningEvent
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.listening.ListeningViewModel.AudioInPlayState
import com.privovio.englishwidget.ui.listening.ListeningViewModel.ListenConfig
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog
import com.privovio.englishwidget.ui.share.SetSystemBarColor
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFEBC894
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.privovio.englishwidget.ui.theme.ColorFFFFEDBD
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.userLevel.ListeningState
import java.time.LocalTime
import java.util.Timer
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import org.koin.android.ext.android.inject

/**
 * 聽力小測驗的 Activity 頁面
 *
 */
class ListeningTestActivity : BaseEnglishActivity() {

    /**
     * Resolved lazily by Koin on first access. The composables below read its flows (quiz, answer,
     * dialogs, play state, showNext) and call it to change play state and dialog visibility.
     */
    internal val viewModel: ListeningViewModel by inject()

    internal val rateViewModel: RateViewModel by inject()

    /**
     * Logs play/pause, leave and continue events from the screens and dialogs below.
     */
    val appUserLogger: AppUserLogger by inject()

    /**
     * 音頻
     */
    internal val mediaPlayer: MediaPlayer = MediaPlayer()

    /**
     * Timer
     */
    private var timer: Timer = Timer()

    /**
     * 記錄 MediaPlayer 是否於 onPause 時被暫停
     */
    private var isPausePlayer = false

    /**
     * 記錄 MediaPlayer 是否因離開提示而被暫停
     */
    private var isPausedByBackDialog = false

    /**
     * 測驗前的段位，結果頁用來比較升降
     */
    internal val beforeGrade = Ref.ObjectRef<UserGrade?>()

    /**
     * Extra keys shared by newIntent and onCreate; both must use the same names, or onCreate
     * silently falls back to its defaults.
     */
    companion object {

        private const val VOCABULARY_LEVEL: String = "VOCABULARY_LEVEL"

        private const val MEDIA_SPEED: String = "MEDIA_SPEED"

        private const val CONFIG: String = "CONFIG"

        // mediaSpeed uses the codes mapped in initMediaPlayerSource (0, 1, 2). config should be
        // one of the ListenConfig ids, because onCreate maps any other value to GroupA.
        fun newIntent(context: Context, mediaSpeed: Int, vocabularyLevel: Int, config: Int): Intent {
            return Intent(context, ListeningTestActivity::class.java).apply {
                putExtra(MEDIA_SPEED, mediaSpeed)
                putExtra(VOCABULARY_LEVEL, vocabularyLevel)
                putExtra(CONFIG, config)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras default to normal speed (1) and vocabulary level 1.
        val mediaSpeed = intent.getIntExtra(MEDIA_SPEED, 1)
        val vocabularyLevel = intent.getIntExtra(VOCABULARY_LEVEL, 1)
        // An id matching none of GroupB, GroupC or GroupD gives GroupA. A missing extra reads as
        // 0, which lands in GroupA unless one of those three ids is 0.
        val config = when (intent.getIntExtra(CONFIG, 0)) {
            ListeningViewModel.ListenConfig.GroupB.id -> {
                ListeningViewModel.ListenConfig.GroupB
            }
            ListeningViewModel.ListenConfig.GroupC.id -> {
                ListeningViewModel.ListenConfig.GroupC
            }
            ListeningViewModel.ListenConfig.GroupD.id -> {
                ListeningViewModel.ListenConfig.GroupD
            }
            else -> {
                ListeningViewModel.ListenConfig.GroupA
            }
        }
        setContent {
            // Each collectAsState subscription recomposes this content whenever the view model
            // emits, so quiz, answer, dialog and option changes all arrive through here.
            val quiz: ListeningTestQuizModel? by viewModel.allListeningTestQuiz.collectAsState()
            val currentAnswerData: ListeningState? by viewModel.answerState.collectAsState()
            val showBackDialog: Boolean? by viewModel.showBackDialog.collectAsState()
            val showNetworkDialog: Boolean? by viewModel.showNetworkErrorDialog.collectAsState()
            val userChooseAnswerId: Int? by viewModel.optionIdState.collectAsState()
            // Placeholder with paperId -1 and no answers. remember keeps the same holder across
            // recompositions, so the disposable effect and the content share one instance.
            val listeningTestAnswer: MutableState<ListeningTestAnswer> = remember {
                mutableStateOf(
                    ListeningTestAnswer(
                        paperId = -1,
                        answers = emptyList()
                    )
                )
            }
            // Keyed on Unit, so the effect built by onCreateDisposable runs once when this content
            // enters composition, and its disposal runs only when it leaves.
            DisposableEffect(Unit, effect = onCreateDisposable(
                context = this@ListeningTestActivity,
                vocabularyLevel = vocabularyLevel,
                config = config,
                listeningTestAnswer = listeningTestAnswer
            ))
            SetSystemBarColor()
            ToastEnglishTheme {
                onCreateContent(
                    quiz = quiz,
                    showNetworkDialog = showNetworkDialog,
                    context = this@ListeningTestActivity,
                    showBackDialog = showBackDialog,
                    config = config,
                    currentAnswerData = currentAnswerData,
                    userChooseAnswerId = userChooseAnswerId,
                    mediaSpeed = mediaSpeed,
                    listeningTestAnswer = listeningTestAnswer
                )
            }
        }
    }

    /**
     * 返回時顯示離開提示
     */
    override fun onBackPressed() {
        // super is not called, so the system back action does not finish the activity directly;
        // leaving goes through the leave dialog instead.
        viewModel.showBackDialog()
    }

    /**
     * 於 onPause 加入暫停 MediaPlayer 機制
     */
    override fun onPause() {
        super.onPause()
        // Only a player that was actually playing is paused and flagged, so onResume never starts
        // audio the user had paused or that had already stopped. If the leave dialog already
        // paused it, isPlaying is false here, and resuming is left to the dialog's dismissal.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            isPausePlayer = true
        }
    }

    /**
     * 若先前於 onPause 暫停則繼續播放
     */
    override fun onResume() {
        super.onResume()
        if (isPausePlayer) {
            // The flag is cleared before starting, so a later resume without a matching pause does
            // nothing.
            isPausePlayer = false
            mediaPlayer.start()
        }
    }

    /**
     * 關閉進度條和mediaPlayer
     */
    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled before release, so no new progress tick is scheduled against a
        // released player.
        cancelTimer()
        mediaPlayer.release()
    }

    /**
     * 初始化 Media Player 資料
     */
    internal fun initMediaPlayerSource(
        ttsUrl: String,
        speed: Int,
        position: Int,
        onPrepared: () -> Unit,
        onCompleted: () -> Unit,
        onError: () -> Unit
    ) {
        // reset returns the player to the idle state from whatever state the previous page or
        // replay left it in, which setDataSource requires.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        val playbackParams = mediaPlayer.playbackParams
        // Speed code 0 plays at 0.75x and 2 at 1.25x; 1 and any other value play at normal speed.
        playbackParams.speed = when (speed) {
            0 -> 0.75f
            2 -> 1.25f
            else -> 1.0f
        }
        // Looping is off, so the completion listener fires at the end of each play instead of the
        // clip repeating.
        mediaPlayer.isLooping = false
        mediaPlayer.playbackParams = playbackParams
        // Runs once prepareAsync finishes. It seeks to the requested position (0 from the shown
        // caller) and then hands control back, where the caller starts the timer and playback.
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.seekTo(position)
            onPrepared.invoke()
        }
        // Stops the finished player before notifying the caller, which cancels the timer and sets
        // STOP.
        mediaPlayer.setOnCompletionListener { player ->
            player.stop()
            onCompleted.invoke()
        }
        mediaPlayer.setOnErrorListener { player, _, _ ->
            player.stop()
            onError.invoke()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        // Preparation runs in the background; nothing plays until the prepared listener fires.
        mediaPlayer.prepareAsync()
    }

    /**
     * 聽力小測驗測驗頁面
     * @param allListeningTestQuiz List<ListeningTestQuizModel.ListeningQuiz>
     * @param showBackDialog Boolean
     * @param config ListenConfig
     * @param speed Int 聽力音頻播放速度
     * @param onFinishTest Function0<Unit> 完成測驗時的回呼
     */
    @Composable
    internal fun ListeningTestScreen(
        showBackDialog: Boolean = false,
        config: ListenConfig = ListenConfig.GroupA,
        allListeningTestQuiz: List<ListeningTestQuizModel.ListeningQuiz>,
        answerState: ListeningState,
        userChooseAnswerId: Int = -1,
        speed: Int = 1,
        onFinishTest: () -> Unit
    ) {
        // Page count is read through a lambda, so the pager follows the current size of
        // allListeningTestQuiz.
        val pagerState = rememberPagerState(pageCount = {
            allListeningTestQuiz.size
        })
        // Zero-based page index mirrored from the pager for the title and the leave event. The
        // initial 1 is overwritten as soon as the effect below collects the pager's current page.
        val currentPageIndex: MutableIntState = remember {
            mutableIntStateOf(1)
        }

        // snapshotFlow emits the current page immediately and again on every change, keeping
        // currentPageIndex in step with swipes and programmatic scrolls.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .collect { currentPage ->
                    currentPageIndex.intValue = currentPage
                }
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = ColorFFFEF4DB
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The counter adds 1 to the zero-based index: on page 0 of 5 it shows 1/5 inside
                // the question_count format.
                ToastEnglishCenterTopAppBar(
                    title = "${getString(R.string.answer_question)}${
                        String.format(
                            getString(R.string.question_count),
                            String.format("%d/%d", currentPageIndex.intValue + 1, allListeningTestQuiz.size),
                        )
                    }",
                    backIconRes = R.drawable.ic_close
                ) {
                    toolbarBack()
                }
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every page is built by pagerContent from its index it, with the same shared
                    // pager state, index holder, answer, speed and config values.
                    pagerContent(
                        context = this@ListeningTestActivity,
                        currentPageIndex = currentPageIndex,
                        list = allListeningTestQuiz,
                        it = it,
                        config = config,
                        speed = speed,
                        answerState = answerState,
                        userChooseAnswerId = userChooseAnswerId,
                        onFinishTest = onFinishTest,
                        pagerState = pagerState
                    )
                }
            }
        }
        // 回上一頁提示
        if (showBackDialog) {
            // The player stays paused while the leave dialog is shown. Dismissing it resumes
            // playback only if the dialog paused it.
            if (mediaPlayer.isPlaying) {
                // This pause runs during composition. The isPlaying guard means later
                // recompositions while the dialog is open leave the flag set by the first pause
                // untouched.
                mediaPlayer.pause()
                isPausedByBackDialog = true
            }
            // Dismissal hides the dialog through the view model and resumes only a player that
            // this dialog paused. Giving up logs the zero-based page index as the answer field and
            // then finishes the activity.
            BackDialog(
                dismissEvent = {
                    viewModel.showBackDialog(false)
                    if (isPausedByBackDialog) {
                        isPausedByBackDialog = false
                        mediaPlayer.start()
                    }
                },
                giveUpEvent = {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        event = ListeningEvent.ListenTestLeaveConfirmEvent(answer = currentPageIndex.intValue)
                    )
                    finish()
                }
            )
        }
    }

    /**
     * 選擇結果頁面
     * @param isLast Boolean
     * @param config ListenConfig
     * @param onSelectedAnswerEvent Function2<Int, ListeningTestQuizModel.ListeningQuizAnswer, Unit>
     * @param onGoNextClick Function1<Boolean, Unit>
     */
    @Composable
    internal fun ChooseResultScreen(
        isLast: Boolean = false,
        config: ListenConfig = ListenConfig.GroupA,
        speed: Int = 1,
        question: ListeningTestQuizModel.ListeningQuiz,
        answerState: ListeningTestQuizModel.ListeningQuizAnswer,
        userChooseAnswerId: Int = -1,
        onSelectedAnswerEvent: (Int, ListeningTestQuizModel.ListeningQuizAnswer) -> Unit,
        onGoNextClick: (Boolean) -> Unit
    ) {
        // showNext and the audio play state come from the view model and are shared by all pages.
        // The remembered values below belong to this page's composition.
        val showNext: Boolean by viewModel.showNext.collectAsState()
        val audioInPlayStatus: AudioInPlayState? by viewModel.audioInPlayState.collectAsState()
        // audioStatus is the UI's own playing flag, separate from the view model's PLAY/STOP
        // state. It picks the pause or volume icon, gates slider seeking and is flipped by taps.
        val audioStatus = remember { mutableStateOf(false) }
        // Slider position and range are in units of 100 ms. A 65000 ms clip gives a range of 0 to
        // 650, and slider value 325 seeks to 32500 ms.
        val sliderPosition: MutableFloatState = remember { mutableFloatStateOf(0f) }
        val audioDurationTotal: MutableLongState = remember { mutableLongStateOf(0L) }
        val audioDurationStr: MutableState<String> =
            remember { mutableStateOf(convertAudioDurationToString(0)) }
        val userSelectedAnswer = remember { mutableStateOf(ListeningTestQuizModel.ListeningQuizAnswer()) }
        val maxSliderRangeValue: MutableFloatState = remember { mutableFloatStateOf(0f) }
        // Runs on every recomposition, so the incoming answerState always replaces any value
        // stored in userSelectedAnswer before the list below reads it.
        userSelectedAnswer.value = answerState
        // Runs once per composition of this page. It requests PLAY, which triggers the effect
        // below, and records the quiz's declared duration. maxSliderRangeValue is duration / 100
        // with Long division, so 65432 ms gives 654.
        LaunchedEffect(Unit) {
            viewModel.setAudioInPlayStatus(state = AudioInPlayState.PLAY)
            audioDurationTotal.longValue = question.audio.duration
            maxSliderRangeValue.floatValue = (question.audio.duration / 100).toFloat()
        }
        LaunchedEffect(question.audio.url, audioInPlayStatus) {
            // Restarts whenever the audio url or the play state changes, and rebuilds the player
            // only on PLAY with a non-blank url. The real work is in onStart, which runs
            // once before the range emits anything; collect() drains and discards the emitted
            // values.
            if (audioInPlayStatus == AudioInPlayState.PLAY && question.audio.url.isNotBlank()) {
                (0..this@ListeningTestActivity.mediaPlayer.duration step (maxSliderRangeValue.value.toDouble() * 1000).toInt()).asFlow()
                    .onStart {
                        // 開始時
                        sliderPosition.value = 0f
                        audioStatus.value = true
                        audioDurationStr.value = convertAudioDurationToString(0)
                        // At any speed other than normal, the current playback is stopped first;
                        // initMediaPlayerSource then resets the player at every speed.
                        if (speed != 1) {
                            this@ListeningTestActivity.mediaPlayer.stop()
                        }
                        // Rebuilds the shared player for this question, starting at position 0.
                        // The three callbacks tie the timer, the view model's play state and this
                        // page's slider to that player.
                        this@ListeningTestActivity.initMediaPlayerSource(
                            question.audio.url,
                            speed,
                            position = 0,
                            onPrepared = {
                                audioStatus.value = true
                                this@ListeningTestActivity.startTimer { progress ->
                                    sliderPosition.value = progress / 100f
                                    // progress is treated as milliseconds: it is divided by 100
                                    // for the slider and by 1000 for the seconds label, so 32500
                                    // gives slider 325 and 0:32.
                                    audioDurationStr.value =
                                        convertAudioDurationToString(progress / 1000L)
                                    // This is a second end check alongside onCompleted. Once the
                                    // position reaches the duration, the timer stops and the icon
                                    // returns to play, while the view model state is left
                                    // unchanged here.
                                    if (this@ListeningTestActivity.mediaPlayer.currentPosition >= this@ListeningTestActivity.mediaPlayer.duration) {
                                        this@ListeningTestActivity.cancelTimer()
                                        audioStatus.value = false
                                    }
                                }
                            },
                            onCompleted = {
                                this@ListeningTestActivity.cancelTimer()
                                // 播放結束 => status => STOP
                                viewModel.setAudioInPlayStatus(state = AudioInPlayState.STOP)
                                audioStatus.value = false
                                sliderPosition.value = 0f

                            },
                            onError = {
                                this@ListeningTestActivity.cancelTimer()
                                // 播放錯誤 => status => STOP
                                viewModel.setAudioInPlayStatus(state = AudioInPlayState.STOP)
                                audioStatus.value = false
                                sliderPosition.value = 0f
                            }
                        )
                        this@ListeningTestActivity.mediaPlayer.seekTo(0)
                    }.collect()
            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 45.dp, vertical = 20.dp
                    )
                    .clip(shape = RoundedCornerShape(20.dp))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(ColorFFFFEDBD),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon shows pause while audioStatus is true and the volume icon
                    // otherwise.
                    Image(
                        painter = painterResource(id = if (audioStatus.value) R.drawable.ic_pause else R.drawable.ic_volume),
                        contentDescription = "volume",
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(
                                top = 40.dp
                            )
                            .clip(CircleShape)
                            .clickable {
                                appUserLogger.logAndTriggerPurchaseEvent(
                                    event = ListeningEvent.ListenTestPlayAndPauseEvent()
                                )
                                // After STOP (end or error), a tap sets PLAY, which restarts the
                                // effect above and replays from 0. In any other state, including
                                // null, the tap only toggles the existing player without
                                // rebuilding it.
                                if (audioInPlayStatus == AudioInPlayState.STOP) {
                                    viewModel.setAudioInPlayStatus(
                                        state = AudioInPlayState.PLAY
                                    )
                                } else {
                                    audioStatus.value = !audioStatus.value
                                    if (audioStatus.value) {
                                        this@ListeningTestActivity.mediaPlayer.start()
                                    } else {
                                        this@ListeningTestActivity.mediaPlayer.pause()
                                    }
                                }
                            }
                    )
                }
                // steps = 100 adds 100 stops between the ends, giving 101 equal intervals. For a 0
                // to 650 range, each interval is about 6.4 units, roughly 640 ms.
                Slider(
                    value = sliderPosition.floatValue,
                    onValueChange = {
                        // 於調整聽力檔案 Slide bar => 跟隨 Audio
                        when (audioStatus.value) {
                            true -> {
                                // 目前狀態 => 正在播放中
                                sliderPosition.value = it
                                // Slider units times 100 give milliseconds, so value 325 maps to
                                // 32500 ms and playback continues from there.
                                this@ListeningTestActivity.mediaPlayer.seekTo(
                                    (it * 100).toInt()
                                )
                            }
                            // 目前狀態為暫停或停止中
                            else -> {
                                // 未播放聽力檔案遊標，停留在 00:00 的位置
                                audioStatus.value = false
                                sliderPosition.value = 0f
                            }
                        }
                    },
                    modifier = Modifier
                        .padding(
                            horizontal = 45.dp,
                            vertical = 5.dp
                        )
                        .clip(
                            shape = RoundedCornerShape(
                                20.dp
                            )
                        )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    valueRange = 0f..(audioDurationTotal.longValue / 100f),
                    steps = 100,
                    onValueChangeFinished = {
                        // 拖曳結束後若仍在播放中則繼續播放
                        if (audioInPlayStatus != AudioInPlayState.STOP && audioStatus.value) {
                            // Both conditions are needed: STOP means the player was stopped and
                            // has to be rebuilt through PLAY, and audioStatus false means the user
                            // paused it.
                            this@ListeningTestActivity.mediaPlayer.start()
                        }
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = ColorFF896335,
                        activeTickColor = ColorFF896335,
                        inactiveTickColor = ColorFFEBC894
                    )
                )
                // Shows elapsed time against the declared total, both converted from milliseconds
                // to whole seconds, for example 0:32/1:05.
                BoldText(
                    modifier = Modifier.padding(bottom = 40.dp),
                    text = "${audioDurationStr.value}/${convertAudioDurationToString(audioDurationTotal.longValue / 1000L)}",
                    color = ColorFF896335,
                    fontSize = 18
                )
            }
            // resultItems gets the question, both the remembered and the incoming answer, and
            // onSelectedAnswerEvent for reporting a choice.
            LazyColumn {
                // 顯示當前題目內容
                resultItems(
                    quiz = question,
                    userSelectedAnswer = userSelectedAnswer,
                    context = this@ListeningTestActivity,
                    onSelectedAnswerEvent = onSelectedAnswerEvent,
                    answer = answerState
                )
            }
            // The next button appears only while the view model's showNext is true. goNextClick
            // receives isLast, config and onGoNextClick, and goNextLabel picks the button text
            // from isLast.
            if (showNext) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            horizontal = 45.dp,
                            vertical = 20.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Button(
                        onClick = {
                            goNextClick(
                                isLast = isLast,
                                context = this@ListeningTestActivity,
                                config = config,
                                onGoNextClick = onGoNextClick
                            )
                        },
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterEnd),
                        elevation = null,
                        shape = RoundedCornerShape(size = 30.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = ColorFF896335,
                            contentColor = Color.White,
                            disabledContentColor = Color.White
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        goNextLabel(
                            isLast = isLast,
                            context = this@ListeningTestActivity
                        )
                    }
                }
            }
        }
    }
    @Composable
    private fun BackDialog(
        dismissEvent: () -> Unit,
        giveUpEvent: () -> Unit
    ) {
        val title = getString(R.string.exit_listening_test)
        val content = getString(R.string.exit_listening_text_content)
        val yesLabel = getString(R.string.confirm_exit)
        val noLabel = getString(R.string.continue_learning_button)
        // Because remember is keyed on the lambda, a new wrapper is built only when the caller
        // passes a different dismissEvent instance; the same holds for giveUp below.
        val dismiss = remember(dismissEvent) {
            backDialogDismiss(backDialogDismiss = dismissEvent)
        }
        val giveUp = remember(giveUpEvent) {
            backDialogGiveUp(backDialogGiveUp = giveUpEvent)
        }
        // The left button runs the give-up wrapper, while the right button's handler here only
        // logs a GradeTestContinue event.
        ToastEnglishDialog(
            title = title,
            description = content,
            leftButtonText = yesLabel,
            rightButtonText = noLabel,
            dismissEvent = dismiss,
            leftButtonEvent = giveUp,
            rightButtonEvent = {
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = TestEvent.GradeTestContinue()
                )
            }
        )
    }

    /**
     * Single-button variant for server errors. Both dismissal and the button go through remembered
     * wrappers keyed on the passed lambdas, built by networkErrorDismiss and networkErrorGiveUp.
     */
    @Composable
    internal fun NetworkErrorDialog(
        dismissEvent: () -> Unit,
        giveUpEvent: () -> Unit
    ) {
        val title = getString(R.string.server_error)
        val content = getString(R.string.server_error_content)
        val yesLabel = getString(R.string.confirm_exit)
        val dismiss = remember(dismissEvent) {
            networkErrorDismiss(networkErrorDismiss = dismissEvent)
        }
        val giveUp = remember(giveUpEvent) {
            networkErrorGiveUp(networkErrorGiveUp = giveUpEvent)
        }
        ToastEnglishSingleButtonDialog(
            title = title,
            description = content,
            buttonText = yesLabel,
            dismissEvent = dismiss,
            buttonEvent = giveUp,
        )
    }

    /**
     * 開始Timer
     * @param responsePeriod Long
     * @param onProgress Function1<Int, Unit>
     */
    internal fun startTimer(
        responsePeriod: Long = 1000L,
        onProgress: (Int) -> Unit
    ) {
        // A cancelled java.util.Timer can't schedule again, so each start creates a new one. The
        // previous one is cancelled before the new one replaces it in timer.
        cancelTimer()
        val countDown = Timer()
        // Playback starts here, inside startTimer, which the prepared callback calls, so audio and
        // the progress task begin together.
        mediaPlayer.start()
        // Delay 0 and period responsePeriod mean the first tick runs at once and then every 1000
        // ms by default. The task itself runs on the Timer's background thread.
        countDown.schedule(
            progressTask(
                progressTask = onProgress,
                context = this@ListeningTestActivity
            ),
            0L,
            responsePeriod
        )
        // The timer is stored only after scheduling, so cancelTimer always targets the most
        // recently started timer.
        timer = countDown
    }

    /**
     * 關閉Timer
     */
    internal fun cancelTimer() = timer.cancel()

    /**
     * 將時間 Long 轉換成 m:ss 的格式
     * @param seconds Long
     * @return String
     */
    internal fun convertAudioDurationToString(seconds: Long): String {
        // Both branches print minutes unpadded and seconds padded to two digits, so 65 gives 1:05
        // and 5 gives 0:05.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ofSecondOfDay accepts only 0 to 86399 and throws DateTimeException outside that
            // range.
            val localTime = LocalTime.ofSecondOfDay(seconds)
            String.format("%01d:%02d", localTime.minute, localTime.second)
        } else {
            val min = seconds / 60
            val sec = seconds % 60
            String.format("%01d:%02d", min, sec)
        }
    }
}
