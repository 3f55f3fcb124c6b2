/*
 * Shows the result of a listening test in three stages: a calculating animation while the user's
 * answers are uploaded, a score summary, and a paged review of each question with audio replay.
 * The activity reads the answer, the grade before the test and a config id from extras built by
 * newIntent. The view model's flows decide what is on screen: showResult picks between the
 * calculating view and the summary, allListeningTestResult supplies the scored questions, and
 * showNetworkErrorDialog raises the failure dialog. A single MediaPlayer and Timer are shared by
 * every review page: initMediaPlayerSource loads a clip, startTimer plays it from the start and
 * polls its position, and cancelTimer stops the polling.
 */
package com.privovio.englishwidget.ui.listening

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ListeningEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.FixedScrollableTabRow
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF55B453
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.utils.WrapperForBinder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.LocalTime
import java.util.Timer
import java.util.TimerTask

class ListeningResultActivity : ComponentActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so its state outlives activity recreation;
     * onCreate relies on this when it sets the calculating view only on first creation.
     */
    internal val viewModel by viewModel<ListeningViewModel>()
    internal val rateViewModel by inject<RateViewModel>()
    internal val appUserLogger by inject<AppUserLogger>()

    /**
     * Set only when onPause interrupted playback, so onResume restarts only playback that the
     * lifecycle stopped and never a pause the user chose.
     */
    private var isPausePlayer = false
    /**
     * Stays null when the USER_ANSWER extra is absent, and then the upload in ShowTransitionView
     * is skipped.
     */
    internal var userTestAnswer: ListeningTestAnswer? = null
    /**
     * One player for the whole activity; every review page reloads it with its own clip, so only
     * one clip can be loaded at a time.
     */
    val mediaPlayer = MediaPlayer()
    /**
     * Replaced by startTimer on every start, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var timer = Timer()
    /**
     * Keeps the default grade unless a BEFORE_GRADE binder arrives in the extras.
     */
    internal var beforeGrade: UserGrade = UserGrade.getDefault()
    internal var afterGrade: UserGrade = UserGrade.getDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.setStatusBarColor(activity = this, color = colorFFFEF4DB.toArgb())
        intent.extras?.run {
            // A WrapperForBinder only comes back when the bundle did not cross a process boundary;
            // any other binder yields an answer with id -1 and no entries, which is still
            // uploaded.
            getBinder(USER_ANSWER)?.let {
                userTestAnswer = if (it is WrapperForBinder) {
                    it.getData() as ListeningTestAnswer?
                } else {
                    ListeningTestAnswer(-1, emptyList())
                }
            }
            getBinder(BEFORE_GRADE)?.let {
                // Same unwrapping as the answer; a foreign binder leaves the default grade.
                beforeGrade = if (it is WrapperForBinder) {
                    it.getData() as UserGrade
                } else {
                    UserGrade.getDefault()
                }
            }
        }
        // Ids that match none of GroupB, GroupC or GroupD fall back to GroupA, so a missing CONFIG
        // extra, read as 0, lands there unless one of those three uses id 0.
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

        // Set on first creation, before setContent, so the first frame shows the calculating
        // view, not the detail view. A recreated activity keeps the retained view model's state.
        if (savedInstanceState == null) {
            viewModel.showHideResultView(show = true)
        }

        // The screen is built by OnCreateSurfaceContent from this activity and the chosen config,
        // and the lambda it returns is invoked inside the app theme.
        setContent {
            ToastEnglishTheme {
                OnCreateSurfaceContent(this, config).invoke()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only real playback is paused here; the progress timer keeps running and reports the
        // frozen position until playback resumes or the timer is cancelled.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            isPausePlayer = true
        }
    }

    override fun onResume() {
        super.onResume()
        // start() continues from the paused position, unlike the play button, which seeks to 0
        // through startTimer.
        if (isPausePlayer) {
            mediaPlayer.start()
            isPausePlayer = false
        }
    }

    /**
     * The back press is swallowed, so the user can leave only through the buttons this activity
     * shows.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer task reads mediaPlayer.currentPosition, so it is cancelled before the player
        // is released, keeping the polling off a released player.
        cancelTimer()
        mediaPlayer.release()
    }

    /**
     * 轉圈動畫
     */
    @Composable
    fun ShowTransitionView(config: ListeningViewModel.ListenConfig, correctScore: Double) {
        val isShowResult: Boolean by viewModel.showResult.collectAsState()
        val detail: ListeningTestResultDetail? by viewModel.allListeningTestResult.collectAsState()
        val isShowNetworkDialog: Boolean by viewModel.showNetworkErrorDialog.collectAsState()
        // Kept as a State rather than unwrapped because the State itself is passed to
        // hideResultThenShowGradeTutorial; the effect also runs on the first composition, while
        // the value may still be null, and again each time a different result is emitted.
        val result = viewModel.allListeningTestResult.collectAsState()
        LaunchedEffect(result.value) { hideResultThenShowGradeTutorial(result, this@ListeningResultActivity) }
        // True shows the calculating animation and starts the upload; false shows the summary with
        // the score passed in as correctScore.
        if (isShowResult) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorFFFEF4DB),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 57.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The animation plays once; when it ends, the check below decides whether the
                    // upload has come back in time.
                    LottieAnimateLoader(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(260.dp)
                            .padding(bottom = 32.dp),
                        rawId = R.raw.ani_listening_caculate,
                        isLoop = false,
                        onFinishEvent = {
                            lifecycleScope.launch {
                                // Reading the delegated detail inside the callback gets its value
                                // at the moment the animation ends, not at composition, so a
                                // result that has already arrived suppresses the dialog.
                                if (detail == null) {
                                    viewModel.showNetworkErrorDialog(show = true)
                                }
                            }
                        }
                    )
                    BoldText(
                        text = getString(R.string.calculate_result_score),
                        textColor = colorFF896335,
                        maxLines = 20
                    )
                }
            }
            // Keyed on Unit, so the upload runs once while this branch stays composed; a failure
            // raises the same dialog as a timeout.
            LaunchedEffect(
                key1 = Unit,
                block = {
                    userTestAnswer?.let {
                        viewModel.uploadListeningTestResult(
                            answer = it,
                            onFailure = {
                                viewModel.showNetworkErrorDialog(show = true)
                            }
                        )
                    }
                }
            )
        } else {
            // 結果頁面
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorFFFEF4DB),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 27.dp)
                        .padding(top = 100.dp)
                        .align(Alignment.TopCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(bottom = 32.dp),
                        painter = painterResource(
                            id = when {
                                // Scores above 75 pick the pass picture and below 50 the bad one;
                                // the bounds themselves fall in the middle, so 75.0 and 50.0 both
                                // show the normal picture.
                                correctScore > RATE_PASS_UPPER_BOUND -> {
                                    R.drawable.toastman_result_pass
                                }

                                correctScore < RATE_PASS_LOWER_BOUND -> {
                                    R.drawable.toastman_result_bad
                                }

                                else -> {
                                    R.drawable.toastman_result_normal
                                }
                            }
                        ),
                        contentDescription = ""
                    )
                    BoldText(
                        text = getString(
                            when {
                                // Uses the same three-way split as the picture, so the picture and
                                // the headline always agree.
                                correctScore > RATE_PASS_UPPER_BOUND -> {
                                    R.string.result_congres
                                }

                                correctScore < RATE_PASS_LOWER_BOUND -> {
                                    R.string.result_failed
                                }

                                else -> {
                                    R.string.result_normal
                                }
                            }
                        ),
                        textColor = colorFF563C1C,
                        maxLines = 40
                    )
                    // The paragraph style sets a tight line height for the whole block, and the
                    // nested span enlarges and colours only the percentage.
                    BoldText(
                        annotatedString = buildAnnotatedString {
                            pushStyle(
                                style = ParagraphStyle(
                                    lineHeight = 8.nonScaledSp
                                )
                            )
                            append(getString(R.string.result_rate))
                            pushStyle(
                                style = SpanStyle(
                                    color = if (correctScore < RATE_PASS_LOWER_BOUND) {
                                        colorFFE3714D
                                    } else {
                                        colorFF55B453
                                    },
                                    fontSize = SCORE.nonScaledSp
                                )
                            )
                            // toInt() truncates, so 74.9 appears as 74% but still counts as
                            // normal, not pass.
                            append(" ${correctScore.toInt()}% ")
                            pop()
                            // The two pops close the span and then the paragraph style, so the
                            // message that follows uses BoldText's own styling.
                            pop()
                            append(
                                if (correctScore >= RATE_PASS_LOWER_BOUND) {
                                    String.format(
                                        getString(R.string.result_score),
                                        config.score
                                    )
                                } else {
                                    getString(R.string.result_try_again)
                                }
                            )
                        },
                        textColor = colorFF563C1C,
                        maxLines = 20
                    )
                }
                // The button is aligned to the bottom of the Box, apart from the top-aligned
                // summary column.
                ToastEnglishButton(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 56.dp)
                        .align(Alignment.BottomCenter),
                    text = getString(R.string.check_result_detail),
                    shadowHeight = 6,
                    fontSize = 22,
                    onClick = {
                        appUserLogger.logAndTriggerPurchaseEvent(ListeningEvent.ListenTestCheckAnalyzeEvent())
                        lifecycleScope.launch {
                            // Reads the grade after the test, then swaps in the review through
                            // showTestResultDetail.
                            showResultDetailWithGrade(this@ListeningResultActivity)
                        }
                    }
                )
            }
        }
        // 網路問題
        if (isShowNetworkDialog) {
            // Dismissing only hides the dialog, which the animation callback or a failed upload
            // can raise again; the button closes the activity.
            NetworkErrorDialog(
                dismissEvent = {
                    viewModel.showNetworkErrorDialog(show = false)
                },
                giveUpEvent = {
                    finish()
                }
            )
        }
    }

    /**
     * 題目檢討
     */
    @Composable
    fun ShowTestResultDetailView(onFinished: () -> Unit) {
        // Reads the scored questions from the same flow as the summary and shows one pager page
        // per question, with a numbered tab row above.
        Scaffold(
            backgroundColor = colorFFFEF4DB,
            content = {
                val results by viewModel.allListeningTestResult.collectAsState()
                val questions = results?.results ?: emptyList()
                val selectedItem = remember {
                    mutableIntStateOf(0)
                }
                val listState = rememberPagerState {
                    // The page count is read through a lambda, so it follows the current size of
                    // questions when the result changes.
                    questions.size
                }
                LaunchedEffect(
                    key1 = listState,
                    block = {
                        snapshotFlow { listState.currentPage }.collect { page ->
                            selectedItem.intValue = page
                            // The snapshotFlow updates the highlighted tab whenever the pager
                            // settles on a page. Each page change also cancels the progress timer,
                            // including the first emission for page 0, so the earlier question's
                            // timer stops; the player itself is not paused here.
                            cancelTimer()
                        }
                    }
                )
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 80 dp bottom padding matches the minimum height of the end-button bar
                    // drawn over the bottom of the Box, so the last answers are not hidden beneath
                    // it.
                    LazyColumn(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(bottom = 80.dp)
                            .align(Alignment.TopCenter),
                        content = {
                            item {
                                TabRowQuestionView(
                                    results = questions,
                                    selectedOption = selectedItem.intValue,
                                    onItemSelected = { index ->
                                        lifecycleScope.launch {
                                            // A tab click only moves the pager, without animation;
                                            // the highlighted tab then follows through the
                                            // snapshotFlow above, so selection flows one way from
                                            // pager to tabs.
                                            listState.scrollToPage(index)
                                        }
                                    }
                                )
                            }
                            item {
                                // The index is safe because the page count comes from
                                // questions.size.
                                HorizontalPager(state = listState) { page ->
                                    QuestionResultDetailView(
                                        index = page,
                                        testResult = questions[page]
                                    )
                                }
                            }
                        }
                    )
                    // 結束按鈕
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .heightIn(min = 80.dp)
                            .background(
                                color = Color.White
                            )
                            .align(Alignment.BottomCenter),
                        contentAlignment = Alignment.Center
                    ) {
                        // Ending the review is left to the caller through onFinished; nothing here
                        // stops the player first.
                        ToastEnglishButton(
                            modifier = Modifier.padding(vertical = 13.dp),
                            text = getString(R.string.end_quiz),
                            shadowHeight = 6,
                            fontSize = 21,
                            onClick = {
                                onFinished()
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * 初始多媒體播放器data source
     */
    fun initMediaPlayerSource(
        ttsUrl: String,
        onPrepared: () -> Unit,
        onCompleted: () -> Unit
    ) {
        // reset() returns the player to Idle from any state, which setDataSource() requires. That
        // includes the Paused state left by the completion listener below.
        mediaPlayer.reset()
        // The url comes from the question's audio. Preparation is asynchronous, so the clip cannot
        // be played until the prepared callback has fired.
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.isLooping = false
        // Callers pass an empty lambda here, so nothing signals when the clip is ready.
        mediaPlayer.setOnPreparedListener {
            onPrepared.invoke()
        }
        // Completion pauses the player and then lets the page reset its progress and time display.
        mediaPlayer.setOnCompletionListener {
            // Paused keeps the prepared source, so seekTo() and start() can replay the clip.
            it.pause()
            onCompleted.invoke()
        }
        // Returns at once; the player stays in the Preparing state until the prepared listener
        // runs.
        mediaPlayer.prepareAsync()
    }

    @Composable
    private fun TabRowQuestionView(
        backgroundColor: Color = Color.White,
        results: List<ListeningTestResultDetail.ListeningTestResult> = emptyList(),
        selectedOption: Int = 0,
        onItemSelected: (Int) -> Unit
    ) {
        FixedScrollableTabRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 11.dp)
                .padding(top = 24.dp, bottom = 12.dp)
                .background(
                    color = backgroundColor
                ),
            itemSize = 45.dp,
            backgroundColor = backgroundColor,
            edgePadding = 0.dp,
            indicator = { ListeningResultActivitySingletons.emptyTabIndicator(it, androidx.compose.runtime.currentComposer, 0) },
            divider = { ListeningResultActivitySingletons.emptyDivider(androidx.compose.runtime.currentComposer, 0) },
            selectedTabIndex = selectedOption
        ) {
            // Tabs are numbered from 1 to match the question numbers on the pages, so index 0 is
            // shown as "1".
            for (i in results.indices) {
                TabOptionItem(
                    index = i,
                    isSelected = i == selectedOption,
                    selectedColor = if (results[i].isCorrect) colorFF55B453 else colorFFE3714D,
                    unselectedColor = colorFF896335,
                    text = "${i + 1}",
                    onItemSelected = onItemSelected
                )
            }
        }
    }

    @Composable
    internal fun TabOptionItem(
        index: Int = 0,
        isSelected: Boolean = false,
        selectedColor: Color,
        unselectedColor: Color,
        text: String,
        onItemSelected: (Int) -> Unit
    ) {
        // The colours given to Tab are overridden in practice because TabBox sets its own text and
        // fill colours for both states.
        Tab(
            selected = isSelected,
            onClick = { onItemSelected(index) },
            selectedContentColor = selectedColor,
            unselectedContentColor = unselectedColor,
            modifier = Modifier
                .size(35.dp)
                .padding(horizontal = 5.dp),
            content = {
                if (isSelected) {
                    // Selected tabs draw white digits on a filled circle in the result colour;
                    // unselected ones draw digits in that colour on a transparent circle.
                    TabBox(
                        text = text,
                        selectedTextColor = Color.White,
                        selectedColor = selectedColor
                    )
                } else {
                    TabBox(
                        text = text,
                        selectedTextColor = selectedColor,
                        selectedColor = Color.Transparent
                    )
                }
            }

        )
    }

    @Composable
    internal fun TabBox(
        modifier: Modifier = Modifier,
        text: String,
        selectedTextColor: Color,
        selectedColor: Color,
    ) {
        // A 100 dp corner radius on a 35 dp cell turns the background into a circle.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    color = selectedColor,
                    shape = RoundedCornerShape(100.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Text shrinks from 18 to fit on one line, which keeps two-digit question numbers
            // inside the circle.
            AutoSizeText(
                text = text,
                color = selectedTextColor,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1,
                maxTextSize = 18
            )
        }
    }

    /**
     * 某一題結果
     */
    @Composable
    fun QuestionResultDetailView(
        index: Int,
        testResult: ListeningTestResultDetail.ListeningTestResult
    ) {
        // Read from the view model's audio state rather than the MediaPlayer, so it decides both
        // the stop or play icon and whether the clip is reloaded.
        val isPlaying: Boolean = viewModel.audioInPlayState.collectAsState().value == ListeningViewModel.AudioInPlayState.PLAY
        // Remembered per page; true after the user paused here, so the reload effect below keeps
        // the paused source.
        val isUserPause = remember {
            mutableStateOf(false)
        }
        var playAudioProgress = remember {
            mutableFloatStateOf(0f)
        }
        var audioDuration = remember {
            mutableLongStateOf(0L)
        }
        var currentTime = remember {
            mutableStateOf(convertAudioDurationToString(seconds = 0))
        }

        // Runs once per page composition: logs that a review page was shown and seeds the
        // duration, in seconds, from the question's audio.
        LaunchedEffect(
            key1 = Unit,
            block = {
                appUserLogger.logAndTriggerPurchaseEvent(ListeningEvent.ListenTestAnalyzeShowEvent())
                audioDuration.longValue = testResult.question.audio.duration
            }
        )

        // Runs again whenever the question or the play state changes. It reloads the shared player
        // only when nothing is playing and the user has not paused, so composing a page never cuts
        // off audio that is playing.
        LaunchedEffect(
            key1 = testResult.question,
            key2 = isPlaying,
            block = {
                if (!isPlaying && !isUserPause.value) {
                    // The completion callback stops polling and resets the progress to 0 and the
                    // display to 0:00, while the player stays paused on the finished clip.
                    initMediaPlayerSource(
                        ttsUrl = testResult.question.audio.url,
                        onPrepared = {},
                        onCompleted = {
                            cancelTimer()
                            playAudioProgress.floatValue = 0f
                            currentTime.value = convertAudioDurationToString(seconds = 0)
                        }
                    )
                }
            }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 題號
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The format receives a 1-based number, so page 0 is shown as question 1.
                BoldText(
                    text = String.format(
                        getString(R.string.result_wrong_question_list),
                        index + 1
                    ),
                    textColor = colorFF896335,
                    maxLines = 15
                )
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is drawn over the round badge in the same Box: a tick on the pass
                    // badge or a cross on the failed one.
                    Image(
                        painter = painterResource(
                            id = if (testResult.isCorrect) R.drawable.ic_pass else R.drawable.ic_failed
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Icon(
                        painter = painterResource(
                            id = if (testResult.isCorrect) R.drawable.ic_complete else R.drawable.ic_close
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .padding(4.dp),
                        tint = Color.White
                    )
                }

            }

            // media
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 16.dp)
                    .background(
                        color = colorFFFEF4DB,
                        shape = RoundedCornerShape(100.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    val (playButton, time) = createRefs()
                    Icon(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(12.dp)
                            .constrainAs(playButton) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .clickable {
                                // The current player state decides the action: a playing clip is
                                // paused and its polling stopped, otherwise playback restarts
                                // through startTimer.
                                if (mediaPlayer.isPlaying) {
                                    mediaPlayer.pause()
                                    cancelTimer()
                                    isUserPause.value = true
                                } else {
                                    isUserPause.value = false
                                    // The callback gets the position in whole seconds. With a
                                    // duration of 60 and a position of 15, the progress is 15 *
                                    // 100 / 60 = 25 and the display shows 45 seconds left; a zero
                                    // duration keeps the progress at 0 and avoids dividing by
                                    // zero.
                                    startTimer { position ->
                                        val duration = audioDuration.longValue
                                        playAudioProgress.floatValue = if (duration > 0) {
                                            position * 100f / duration
                                        } else {
                                            0f
                                        }
                                        // The time counts down, and coerceAtLeast(0) keeps it from
                                        // going negative when the clip runs longer than the stored
                                        // duration.
                                        currentTime.value = convertAudioDurationToString(
                                            seconds = (duration - position).coerceAtLeast(0)
                                        )
                                    }
                                }
                            },
                        painter = painterResource(
                            id = if (isPlaying) R.drawable.ic_stop else R.drawable.ic_answer_bt_play
                        ),
                        contentDescription = "",
                        tint = Color.Unspecified
                    )
                    BoldText(
                        modifier = Modifier
                            .constrainAs(time) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end, margin = 16.dp)
                            },
                        text = currentTime.value,
                        textColor = colorFF896335,
                        maxLines = 16
                    )
                }
            }
            // 題目
            TwoLineAnswerOptionItem(
                optionItem = testResult.question.transcript
            )
            // answers
            for (r in testResult.question.options.indices) {
                // Every option is passed both the correct id and the id the user chose; AnswerItem
                // decides from these which badge, if any, the option gets.
                AnswerItem(
                    answerId = testResult.question.answerId,
                    answerOption = testResult.question.options[r],
                    userAnswerId = testResult.userAnswerId,
                    isCorrect = testResult.isCorrect
                )
            }
        }
    }

    /**
     * 答案
     */
    @Composable
    private fun AnswerItem(
        answerId: Int,
        answerOption: ListeningTestResultDetail.ListeningTestQuestionOption,
        userAnswerId: Int,
        isCorrect: Boolean
    ) {
        // Three cases: the option the user chose gets a "your answer" badge, green with a tick if
        // the result is correct and red with a cross if not; when the answer was wrong, the
        // correct option gets a green "correct answer" badge; all others are plain. With answerId
        // 2 and userAnswerId 3, option 3 is red, option 2 is green and the rest are brown.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 代表使用者選的答案
                if (userAnswerId == answerOption.id) {
                    BoldText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 12.dp),
                        text = "(${answerOption.text})",
                        textColor = if (isCorrect) {
                            colorFF55B453
                        } else {
                            colorFFE3714D
                        },
                        maxLines = 18
                    )
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(
                                color = if (isCorrect) colorFF55B453 else colorFFE3714D,
                                shape = RoundedCornerShape(100.dp)
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BoldText(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 12.dp)
                                .padding(vertical = 4.dp),
                            text = getString(R.string.your_answer),
                            textColor = Color.White,
                            maxLines = 16
                        )
                        Icon(
                            painter = painterResource(
                                id = if (isCorrect) R.drawable.ic_complete else R.drawable.ic_close
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .padding(start = 2.dp, end = 12.dp),
                            tint = Color.White
                        )
                    }
                } else if (!isCorrect && answerId == answerOption.id) {
                    // Needs !isCorrect because, when the answer was right, the correct option is
                    // also the user's choice and was already handled by the first branch.
                    BoldText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 12.dp),
                        text = "(${answerOption.text})",
                        textColor = colorFF55B453,
                        maxLines = 18
                    )
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(
                                color = colorFF55B453,
                                shape = RoundedCornerShape(100.dp)
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BoldText(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 12.dp)
                                .padding(vertical = 4.dp),
                            text = getString(R.string.correct_answer),
                            textColor = Color.White,
                            maxLines = 16
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_complete),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .padding(start = 2.dp, end = 12.dp),
                            tint = Color.White
                        )
                    }
                } else {
                    // Options the user did not choose and that are not a correction show only
                    // their label.
                    BoldText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 12.dp),
                        text = "(${answerOption.text})",
                        textColor = colorFF896335,
                        maxLines = 18
                    )
                }
            }
            // Each option's transcript follows its label, in the same original-then-translated
            // layout as the question.
            TwoLineAnswerOptionItem(
                optionItem = answerOption.transcript
            )
        }
    }

    @Composable
    private fun TwoLineAnswerOptionItem(
        optionItem: ListeningTestResultDetail.ListeningTestQuestionTranscript
    ) {
        // Shows the original line above its translation, both left-aligned and in the same colour.
        Column(
            modifier = Modifier
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BoldText(
                modifier = Modifier.padding(bottom = 8.dp),
                text = optionItem.original,
                textColor = colorFF896335,
                maxLines = 18,
                textAlign = TextAlign.Start
            )
            BoldText(
                text = optionItem.translated,
                textColor = colorFF896335,
                maxLines = 18,
                textAlign = TextAlign.Start
            )
        }
    }

    /**
     * 網路錯誤diaog
     */
    @Composable
    private fun NetworkErrorDialog(
        dismissEvent: () -> Unit,
        giveUpEvent: () -> Unit
    ) {
        // Closing the dialog and pressing its button are kept separate, so only the button leads
        // to the exit.
        ToastEnglishSingleButtonDialog(
            title = getString(R.string.server_error),
            description = getString(R.string.server_error_content),
            buttonText = getString(R.string.confirm_exit),
            dismissEvent = { dismissEvent() },
            buttonEvent = { giveUpEvent() }
        )
    }

    /**
     * 使用timer啟動時間
     */
    fun startTimer(responsePeriod: Long = 1000, onProgress: (Int) -> Unit) {
        // Stops any earlier polling first, so at most one timer task drives the progress display.
        cancelTimer()
        val internalTimer = Timer()
        // Playback always starts from 0, so play after a user pause replays the clip from the
        // beginning instead of resuming.
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        // Runs with no initial delay and then every responsePeriod milliseconds, 1000 by default,
        // on the Timer's own background thread rather than the main thread.
        internalTimer.schedule(object : TimerTask() {
            override fun run() {
                // Integer division truncates, so 2999 ms is reported as second 2.
                onProgress(mediaPlayer.currentPosition / 1000)
            }
        }, 0, responsePeriod)
        // Kept in the field so that cancelTimer and the next startTimer can stop this timer.
        timer = internalTimer
    }

    /**
     * 取消timer
     */
    fun cancelTimer() {
        // Cancelling an already cancelled Timer does nothing, so this can be called freely from
        // page changes, completion and onDestroy; it stops polling only and leaves the player
        // playing.
        timer.cancel()
    }

    /**
     * 轉換audio始間長度
     */
    fun convertAudioDurationToString(seconds: Long): String {
        // From API 26 the minute and second come from the time of day for that many seconds, so 75
        // gives 00:01:15 and prints as 1:15; a day's hours are not shown.
        return if (SDK_INT >= Build.VERSION_CODES.O) {
            val minute = LocalTime.ofSecondOfDay(seconds).minute
            val second = LocalTime.ofSecondOfDay(seconds).second
            String.format("%01d:%02d", minute, second)
        } else {
            // Before API 26 plain division gives the same result, 75 / 60 = 1 and 75 % 60 = 15,
            // printed as 1:15; minutes are not wrapped into hours.
            val minute = (seconds / 60).toInt()
            val second = (seconds % 60).toInt()
            String.format("%01d:%02d", minute, second)
        }
    }

    companion object {
        /**
         * Bundle keys shared by newIntent and onCreate; a change to either side must keep them the
         * same.
         */
        private const val USER_ANSWER = "USER_ANSWER"
        private const val BEFORE_GRADE = "BEFORE_GRADE"
        private const val CONFIG = "CONFIG"
        /**
         * Font size, in nonScaledSp, of the percentage in the summary.
         */
        private const val SCORE = 30
        /**
         * Scores strictly above this count as a pass and scores strictly below the lower bound as
         * bad; everything in between is normal.
         */
        private const val RATE_PASS_UPPER_BOUND = 75.toDouble()
        private const val RATE_PASS_LOWER_BOUND = 50.toDouble()

        /**
         * Wraps the answer and the grade in WrapperForBinder and sends them with putBinder;
         * onCreate can read the objects back only if they arrive as that same wrapper. The config
         * id goes as a plain int extra.
         */
        fun newIntent(
            context: Context,
            answer: ListeningTestAnswer,
            beforeGrade: UserGrade,
            config: Int
        ): Intent {
            val bundle = Bundle().apply {
                putBinder(USER_ANSWER, WrapperForBinder(data = answer))
                putBinder(BEFORE_GRADE, WrapperForBinder(data = beforeGrade))
            }
            return Intent(context, ListeningResultActivity::class.java).apply {
                putExtras(bundle)
                putExtra(CONFIG, config)
            }
        }
    }
}
