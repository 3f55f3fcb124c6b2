/*
 * Shows the outcome of a finished cloze quiz: it first plays a scoring animation, then lets the
 * user page through each question with their chosen option, the correct option and the
 * explanations. start() packs the answered questions, the grade before the run, the level and
 * stage ids and the collection item into an Intent, and launches it through the caller's
 * ActivityResultLauncher. onCreate unpacks these into fields, registers the LiveData observers and
 * sets the ViewModel's showResult flag on a fresh start. setContent then renders
 * ShowTransitionView while showResult is true and ShowTestResultDetailView once the animation's
 * end sets it to false. userTestAnswer is the shared data that the score, the tab row, the pager
 * and every answer row read.
 */
package com.privovio.englishwidget.ui.cloze

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.toastScore.getCertificateFromToastId
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.FixedScrollableTabRow
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog
import com.privovio.englishwidget.ui.share.SetSystemBarColor
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF55B453
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.utils.WindowUtil
import com.privovio.englishwidget.utils.WrapperForBinder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Extends BaseQuizActivity. Its fields are filled once in onCreate and only read afterwards by the
 * composables.
 */
class ClozeResultActivity: BaseQuizActivity() {

    /**
     * Set from a required Parcelable extra in onCreate, which throws if the extra is missing, so
     * this lateinit is always initialized before any observer or composable reads it.
     */
    lateinit var collectionItemModel: CollectionItemModel
    /**
     * Defaults to 0 when the extra is absent, and is passed as-is to uploadClozeTestResult.
     */
    var levelId = 0
    /**
     * Like levelId, this defaults to 0 when the extra is absent, and it is only used in the upload
     * call.
     */
    private var stageId = 0
    /**
     * Koin's viewModel() delegate gives an activity-scoped ViewModel, so the showResult and dialog
     * flags survive a configuration change while the fields of this class are read again from the
     * Intent.
     */
    val viewModel: ClozeViewModel by viewModel()
    val rateViewModel: RateViewModel by inject()
    /**
     * Answered questions in quiz order. The index of each question is its tab index and its pager
     * page. It stays empty when the extras carry no matching binder.
     */
    var userTestAnswer: List<ClozeQuestionModel> = emptyList()
    /**
     * Stays UserGrade.default unless the BEFORE_GRADE binder is present and is a WrapperForBinder.
     */
    var beforeGrade: UserGrade = UserGrade.default
    var afterGrade: UserGrade = UserGrade.default

    companion object {

        /**
         * BEFORE_GRADE and EXTRA_RESULT are stored with putBinder and must be read with getBinder.
         * The other keys carry ordinary extras.
         */
        private const val BEFORE_GRADE="BEFORE_GRADE"
        const val EXTRA_RESULT = "EXTRA_RESULT"
        private const val EXTRA_LEVEL_ID = "EXTRA_LEVEL_ID"
        private const val EXTRA_STAGE_ID = "EXTRA_STAGE_ID"
        private const val EXTRA_COLLECTION= "EXTRA_COLLECTION"

        /**
         * The caller must pass a launcher that is already registered, because the result comes
         * back to that launcher's callback when this activity finishes.
         */
        fun start(
            context: Context,
            levelId:Int,
            stageId:Int,
            collectionItemModel: CollectionItemModel,
            results: List<ClozeQuestionModel>,
            beforeGrade: UserGrade,
            onClozeQuizRetryResult: ActivityResultLauncher<Intent>
        ) {
            // The grade and the result list go in as binders instead of being parceled. onCreate
            // recovers them by checking for WrapperForBinder and calling getData, which relies on
            // getBinder handing back the same wrapper object.
            val mBinder = Bundle()
            WrapperForBinder(beforeGrade).also { mBinder.putBinder(BEFORE_GRADE, it) }
            WrapperForBinder(results).also { mBinder.putBinder(EXTRA_RESULT, it) }
            val intent = Intent(context, ClozeResultActivity::class.java)
            // putExtras copies the binder bundle into the Intent before the plain extras are
            // added, so both sets of keys arrive together.
            intent.putExtras(mBinder)
            intent.putExtra(EXTRA_LEVEL_ID,levelId)
            intent.putExtra(EXTRA_STAGE_ID, stageId)
            intent.putExtra(EXTRA_COLLECTION, collectionItemModel)
            // Launching through the launcher rather than startActivity is what delivers the finish
            // back to the caller's retry handling.
            onClozeQuizRetryResult.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matches the status bar to the background colour used by both the transition view and the
        // detail view.
        WindowUtil.setStatusBarColor(this, colorFFFEF4DB.toArgb())
        // If the Intent has no extras at all, beforeGrade and userTestAnswer keep their default
        // values.
        intent.extras?.let { bundle ->
            bundle.getBinder(BEFORE_GRADE)
                ?.let { wrapperForBinder ->
                    beforeGrade = if (wrapperForBinder is WrapperForBinder) {
                        // Unchecked cast that assumes start() wrapped a UserGrade under this key.
                        wrapperForBinder.getData() as UserGrade
                    } else {
                        UserGrade.default
                    }
                }
            // Read after the grade, but the order does not matter because each key is independent.
            bundle.getBinder(EXTRA_RESULT)
                ?.let { wrapperForBinder ->
                    userTestAnswer = if (wrapperForBinder is WrapperForBinder) {
                        // Because of type erasure only the List type is checked at runtime, so a
                        // wrong element type would only fail later, when an element is read as a
                        // ClozeQuestionModel.
                        wrapperForBinder.getData() as List<ClozeQuestionModel>
                    } else {
                        emptyList()
                    }
                }
        }
        // Plain Int extras, falling back to 0 when they are absent.
        levelId=intent.getIntExtra(EXTRA_LEVEL_ID, 0)
        stageId=intent.getIntExtra(EXTRA_STAGE_ID, 0)
        // Failing fast here stops the nextMapToast observer from later touching an uninitialized
        // collectionItemModel.
        collectionItemModel = intent.getParcelableExtra(EXTRA_COLLECTION)
            ?: throw IllegalArgumentException("missing argument.")
        // Observers are registered before setContent, so navigation events are handled from the
        // first frame.
        initObserve()
        // The flag is only set on a fresh start. After a recreation the ViewModel keeps its value,
        // so a finished animation is not replayed and the upload effect does not run again.
        if (savedInstanceState == null) {
            viewModel.showHideResultView(true)
        }
        // The whole screen is chosen by showResult. The transition view and the detail view are
        // never composed at the same time.
        setContent {
            SetSystemBarColor()
            ToastEnglishTheme {
                // Recomputed on each recomposition of this block from the shared userTestAnswer
                // list. For example, 3 correct out of 4 gives 75.0.
                val correctPercentage = calculateCorrectPercentage(userTestAnswer)
                // collectAsState makes this branch recompose whenever the ViewModel changes
                // showResult.
                val showResult = viewModel.showResult.collectAsState().value
                if (showResult) {
                    // When the animation ends it sets showResult to false, which swaps this branch
                    // for the detail view.
                    ShowTransitionView(correctPercentage)
                } else {
                    // The cancel, finish and next-toast callbacks all just close the activity.
                    // Only continuing the test goes through ToastTestContinueAction.
                    ShowTestResultDetailView(
                        correctPercentage = correctPercentage,
                        onCancelTest = { finish() },
                        onContinueTest = ToastTestContinueAction(this),
                        onFinished = { finish() },
                        onGoNextToast = { finish() },
                        onComplete = { }
                    )
                }
            }
        }
    }

    /**
     * Must run after collectionItemModel is set, because the nextMapToast handler reads its id.
     */
    private fun initObserve(){
        viewModel.showGotchaAnim.observe(this) { showGotcha ->
            if (showGotcha == true) {
                lifecycleScope.launch {
                }
            }
        }
        // Decides where to go once the ViewModel reports the next toast: null means finish; a next
        // toast under the same certificate as the current item means record progress and open
        // UnitActivity; anything else also finishes.
        viewModel.nextMapToast.observe(this) { nextToastId ->
            val goBackCollectionPage: () -> Unit = {
                this@ClozeResultActivity.finish()
            }
            if(nextToastId == null) {
                this@ClozeResultActivity.finish()
            }else if (getCertificateFromToastId(collectionItemModel.id) == getCertificateFromToastId(nextToastId.id)){
                // Progress is stored before UnitActivity starts, so the new screen can read the
                // updated toast id.
                viewModel.setUserProgressToastId(nextToastId.id)
                // The next UnitActivity is started before this activity finishes, so the user
                // lands on the new unit and not on the collection page.
                UnitActivity.start(this, nextToastId)
                finish()
            }else{
                // Ends the same way as the null case, by finishing back to the caller.
                goBackCollectionPage()
            }
        }
    }

    /**
     * Exit confirmation. The left button calls giveUpEvent, the right button only logs
     * QuizEvent.TestLeaveBack, and closing the dialog in any way is left to the dismissEvent and
     * giveUpEvent passed in.
     */
    @Composable
    fun BackDialog(dismissEvent: () -> Unit, giveUpEvent: () -> Unit) {
        // Texts are read with getString at composition time, not with stringResource.
        val title = getString(R.string.exit_listening_test)
        val content = getString(R.string.exit_listening_text_content)
        val confirmText = getString(R.string.confirm_exit)
        val cancelText = getString(R.string.continue_learning_button)
        ToastEnglishDialog(title = title,
            description = content,
            leftButtonText = confirmText,
            rightButtonText = cancelText,
            dismissEvent = { dismissEvent() },
            leftButtonEvent = { giveUpEvent() },
            rightButtonEvent = {
                appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestLeaveBack())
            })
    }

    @Composable
    fun ShowTransitionView(correctPercentage: Double) {
        // The same flow as in onCreate. It is read again so this composable can also gate its own
        // content.
        val showResult = viewModel.showResult.collectAsState().value
        // Set by the ViewModel, through the handler passed with the upload, when the upload fails.
        val showNetworkErrorDialog = viewModel.showNetworkErrorDialog.collectAsState().value
        // Everything inside this branch, including the LaunchedEffect, leaves composition as soon
        // as showResult turns false.
        if(showResult) {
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
                // Non-looping, so onFinishEvent fires once at the end of the animation. The length
                // of the animation therefore decides how long this screen stays up.
                LottieAnimateLoader(
                    rawId = R.raw.ani_listening_caculate,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(260.dp),
                    isLoop = false,
                    onFinishEvent = {
                        lifecycleScope.launch {
                            // Turning the flag off makes setContent show the detail view, which
                            // removes this transition view.
                            viewModel.showHideResultView(false)
                        }
                    }
                )
                // First line of the calculating-score message, padded wider on the sides than the
                // hint text below it.
                BoldText(
                    text = getString(R.string.calculate_result_score),
                    fontSize = 20,
                    color = colorFFDDAF78, // 0xFFDDAF78
                    modifier = Modifier.padding(
                        horizontal = 32.dp,
                        vertical = 16.dp
                    )
                )
                // Hint text shown under the calculating message.
                BoldText(
                    text = getString(R.string.cloze_result_tips),
                    fontSize = 20,
                    color = colorFF896335,
                    modifier = Modifier.padding(
                        horizontal = 20.dp,
                    )
                )
            }
        }
        // Keyed on Unit, so the upload runs once each time this branch enters composition, not on
        // every recomposition. Results are uploaded only for a fully correct run, and an HTTP 500
        // opens the network error dialog.
        LaunchedEffect(key1 = Unit ){
            // The percentage only reaches 100 when every question is correct, because n out of n
            // gives 1.0 times 100, exactly 100.0.
            if(correctPercentage >= 100){
                // The handler gets this activity so it can react to upload errors, which is what
                // can turn on showNetworkErrorDialog.
                viewModel.uploadClozeTestResult(levelId, stageId, ClozeResultNetworkErrorHandler(this@ClozeResultActivity))
            }
        }
        }
        // Outside the showResult check, so the dialog depends only on its own flag while this view
        // is composed.
        if (showNetworkErrorDialog) {
            NetworkErrorDialog(
                {
                // Dismissing only clears the flag and keeps the user on the current screen.
                viewModel.showNetworkErrorDialog(false)
                }, {
                    // The button closes the result screen.
                    finish()
                })
        }
    }

    /**
     * Review screen: a numbered tab row and a pager both show the same question index, and a fixed
     * bottom button either continues the test or moves to the next toast, depending on whether any
     * answer was wrong.
     */
    @Composable
    fun ShowTestResultDetailView(
        correctPercentage: Double = 0.0,
        onCancelTest: () -> Unit,
        onContinueTest: () -> Unit,
        onFinished: () -> Unit,
        onGoNextToast: () -> Unit,
        onComplete: () -> Unit
    ) {
        // Inside the Scaffold this computes the wrong and right counts, a remembered selected tab
        // index, a pager state whose page count follows userTestAnswer.size, and a one-shot flag
        // for onComplete.
        Scaffold(
            backgroundColor = colorFFFEF4DB,
            content = {
                val userTestFailedCount = userTestAnswer.count { !it.isAnswerCorrect }
                val userTestSuccessCount = userTestAnswer.count { it.isAnswerCorrect }
                val selectedOption = remember { mutableIntStateOf(0) }
                val pagerState = rememberPagerState(pageCount = { userTestAnswer.size })
                val coroutineScope = rememberCoroutineScope()
                var showComplete by remember { mutableStateOf(true) }
                LaunchedEffect(key1 = pagerState) {
                    // The pager is the one source of truth for the selected tab. Both a swipe and
                    // a tab tap, which animates the pager, change currentPage, and this collector
                    // copies it into selectedOption.
                    snapshotFlow { pagerState.currentPage }.collect { index ->
                        selectedOption.intValue = index
                    }
                }
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The 80dp bottom padding keeps the last answer rows scrollable above the
                    // bottom button area, whose minimum height is also 80dp.
                    LazyColumn(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(bottom = 80.dp)
                            .align(Alignment.TopCenter)
                    ) {
                        // The tab row is its own lazy item, so it scrolls away with the content
                        // instead of staying pinned.
                        item {
                            // The tab row receives the index and reports taps back. It never
                            // changes selectedOption itself.
                            TabRowQuestionView(
                                results = userTestAnswer,
                                selectedOption = selectedOption.intValue,
                                onItemSelected = { index ->
                                    coroutineScope.launch {
                                        // animateScrollToPage suspends, so it needs the
                                        // composition's coroutine scope, which is cancelled when
                                        // this view leaves composition.
                                        pagerState.animateScrollToPage(index)
                                    }
                                }
                            )
                        }
                        // The pager sits in a second lazy item, so the height of each question
                        // page decides how far the column scrolls.
                        item {
                            // The page index is always below userTestAnswer.size because the pager
                            // state's pageCount reads that same size, so the list lookup stays in
                            // range.
                            HorizontalPager(state = pagerState) { page ->
                                QuestionResultDetailView(
                                    index = page,
                                    model = userTestAnswer[page]
                                )
                            }
                        }
                    }
                    // Drawn after the LazyColumn in the same Box, so the bottom bar sits on top of
                    // the scrolled content.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.BottomCenter)
                    ) {
                        // Shadow strip above the white button area, scaled to the full width.
                        Image(
                            painter = painterResource(id = R.drawable.img_shadow_divider),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            contentScale = ContentScale.FillWidth
                        )
                        // White background with at least 80dp of height, matching the list's
                        // bottom padding.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .heightIn(min = 80.dp)
                                .background(Color.White),
                            contentAlignment = Alignment.Center
                        ) {
                            // With any wrong answers the button uses the wrong-count text
                            // formatted with the count, for example 2, and the warning colour.
                            // With none it uses the proceed-to-next-toast text in the other
                            // colour.
                            ToastEnglishButton(
                                text = if (userTestFailedCount > 0) String.format(
                                    getString(R.string.continue_test_with_wrong_count),
                                    userTestFailedCount
                                ) else getString(R.string.proceed_next_toast),
                                color = if (userTestFailedCount > 0) colorFFE3714D else colorFF7BCF7A,
                                cornerRadius = 6,
                                fontSize = 21,
                                onClick = {
                                    if (userTestFailedCount > 0) {
                                        // In onCreate this is the ToastTestContinueAction built
                                        // with this activity.
                                        onContinueTest()
                                    } else {
                                        // In onCreate this just finishes the activity.
                                        onGoNextToast()
                                    }
                                },
                                modifier = Modifier
                                    .padding(vertical = 13.dp)
                            )
                        }
                    }
                }
                if(showComplete && correctPercentage >= 100){
                    // Called during composition. The remembered showComplete flag limits it to
                    // once for this composition, but recreation resets remember, so it can fire
                    // again.
                    onComplete()
                    // Writing the state here triggers one more recomposition, in which the guard
                    // is false.
                    showComplete = false
                }
            })
    }

    /**
     * One tab per question, labelled from 1. A tab's highlight colour shows whether that question
     * was answered correctly.
     */
    @Composable
    private fun TabRowQuestionView(
        backgroundColor: Color = Color.White,
        results: List<ClozeQuestionModel> = emptyList(),
        selectedOption: Int = 0,
        onItemSelected: (Int) -> Unit
    ) {
        // The indicator and divider are empty, so selection shows only through the filled
        // background that TabBox draws.
        FixedScrollableTabRow(
            selectedTabIndex = selectedOption,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 11.dp, vertical = 12.dp)
                .background(backgroundColor),
            height = 45.dp,
            backgroundColor = backgroundColor,
            edgePadding = 0.dp,
            isScrollable = true,
            indicator = {},
            divider = {},
            content = {
                results.forEachIndexed { index, result ->
                    TabOptionItem(
                        index = index,
                        isSelected = selectedOption == index,
                        selectedColor = if (result.isAnswerCorrect) colorFF7BCF7A else colorFFE3714D,
                        unselectedColor = colorFF896335,
                        text = "${index + 1}",
                        onItemSelected = onItemSelected
                    )
                }
            })
    }

    /**
     * A selected tab is filled with the question's correctness colour and has white text. An
     * unselected tab has a transparent background and shows its number in the correctness colour.
     */
    @Composable
    private fun TabOptionItem(
        index: Int = 0,
        isSelected: Boolean = false,
        selectedColor: Color,
        unselectedColor: Color,
        text: String,
        onItemSelected: (Int) -> Unit
    ) {
        // The 5dp horizontal padding leaves the 35dp-square tab with a 25dp-wide, 35dp-tall
        // content area.
        Tab(
            selected = isSelected,
            onClick = {
                onItemSelected(index)
            },
            modifier = Modifier
                .size(35.dp)
                .padding(horizontal = 5.dp),
            selectedContentColor = selectedColor,
            unselectedContentColor = unselectedColor,
            content = {
                TabBox(
                    text = text,
                    selectedTextColor = if (isSelected) Color.White else selectedColor,
                    selectedColor = if (isSelected) selectedColor else Color.Transparent
                )
            })
    }

    /**
     * The 100dp corner radius is clamped to half the shorter side, so the background becomes a
     * capsule inside the tab.
     */
    @Composable
    internal fun TabBox(
        modifier: Modifier = Modifier,
        text: String,
        selectedTextColor: Color,
        selectedColor: Color
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(
                    color = selectedColor,
                    shape = RoundedCornerShape(100.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // One-line number capped at font size 18, so two-digit labels still fit the narrow
            // tab.
            AutoSizeText(
                text = text,
                color = selectedTextColor,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1,
                maxFontSize = 18
            )
        }
    }

    /**
     * One pager page: a header with the question number and a pass or fail badge, the question
     * text and translation, then one AnswerItem per option in option order.
     */
    @Composable
    fun QuestionResultDetailView(
        index: Int,
        model: ClozeQuestionModel
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Shows the position starting from 1: page 0 prints 1.
                BoldText(
                    text = String.format(getString(R.string.result_wrong_question_list), index + 1),
                    fontSize = 15,
                    color = colorFF896335 // 0xFF896335
                )
                // The badge image and the tinted icon share this Box. The icon's 4dp padding
                // shrinks its glyph to 12dp, centred over the 20dp badge.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = if (model.isAnswerCorrect) R.drawable.ic_pass else R.drawable.ic_failed),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                    )
                    Icon(
                        painter = painterResource(id = if (model.isAnswerCorrect) R.drawable.ic_complete else R.drawable.ic_close),
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .size(20.dp)
                            .padding(4.dp)
                    )
                }
            }
            // Null question text or translation becomes an empty string, and
            // TwoLineAnswerOptionItem skips an empty first line.
            TwoLineAnswerOptionItem(
                optionItem = Pair("${model.question?.text ?: ""}", "${model.question?.translation ?: ""}")
            )
            // Non-null only when the user picked a wrong option. It is used only to decide whether
            // the correct option should be looked up and marked.
            val firstWrongAnswer = model.answer.find { it.answerState == ClozeQuestionModel.AnswerState.SELECTED_ERROR}
            // Requires both question and options to be non-null. The loop pairs
            // model.answer[index] with options[index], so answer needs at least as many entries as
            // options, in the same order.
            val itemCount = model.question?.options?.size!!
            // The loop's index shadows the method's index parameter, so inside the loop it means
            // the option position, not the question number.
            for (index in 0 until  itemCount) {
                val option = model.answer[index].optionId
                val answerOption = model.question!!.options!![index]
                // first throws unless some answer is in a selected state, so every question shown
                // here must have a user selection. It gives the same result on every pass of the
                // loop.
                val yourAnswer = model.answer.first { it.answerState == ClozeQuestionModel.AnswerState.SELECTED_ERROR|| it.answerState == ClozeQuestionModel.AnswerState.SELECTED_CORRECT }
                // When the user chose correctly this stays null, so no separate correct-answer row
                // is highlighted.
                val correctAnswer = if(firstWrongAnswer != null){
                    model.answer.find { it.answerState == ClozeQuestionModel.AnswerState.CORRECT }
                }else{
                    null
                }
                val isCorrectAnswer = model.isAnswerCorrect
                // Each option row works out on its own, by comparing optionId, whether it is the
                // user's pick or the correct answer.
                AnswerItem(
                    answerId = option,
                    answerOption = answerOption,
                    userAnswerId = yourAnswer,
                    correctAnswerId = correctAnswer,
                    isCorrect = isCorrectAnswer
                )
            }
        }
    }

    /**
     * Draws one option in one of three ways: the user's pick, coloured by right or wrong with a
     * your-answer badge; else the correct option of a wrongly answered question, with a
     * correct-answer badge; else plain text. The option's explanation follows in every case.
     */
    @Composable
    private fun AnswerItem(
        answerId: String,
        answerOption: ClozeTestQuizModel.ClozeOptions,
        userAnswerId: ClozeQuestionModel.ClozeQuizAnswer? = null,
        correctAnswerId: ClozeQuestionModel.ClozeQuizAnswer? = null,
        isCorrect: Boolean
    ) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The colour comes only from the state of the user's pick, and it is only used in the
            // first branch below.
            val answerColor = when (userAnswerId?.answerState) {
                ClozeQuestionModel.AnswerState.SELECTED_CORRECT -> {
                    colorFF55B453
                }
                ClozeQuestionModel.AnswerState.SELECTED_ERROR -> {
                    colorFFE3714D
                }
                else -> {
                    colorFF896335
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val correctTextColor = Color.White
                // The null check also smart-casts userAnswerId, so the Icon below can read its
                // state directly. A row matches the user's pick by optionId.
                if (userAnswerId?.answerState != null && userAnswerId.optionId == answerId) {
                    // The option id in brackets, then the option's text, in the colour of the
                    // user's pick.
                    BoldText(
                        text = "($answerId) ${answerOption.text}",
                        fontSize = 18,
                        color = answerColor,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 12.dp),
                    )
                    // Rounded badge in the same colour as the text, holding the your-answer label
                    // and a tick or cross.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        modifier = Modifier
                            .wrapContentSize()
                            .background(answerColor, shape = RoundedCornerShape(100.dp))
                    ) {
                        BoldText(
                            text = getString(R.string.your_answer),
                            fontSize = 16,
                            color = correctTextColor,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 12.dp)
                                .padding(vertical = 4.dp)
                        )
                        Icon(
                            painter = painterResource(id = if (userAnswerId.answerState == ClozeQuestionModel.AnswerState.SELECTED_CORRECT) R.drawable.ic_complete else R.drawable.ic_close),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier
                                .size(24.dp)
                                .padding(start = 2.dp, end = 12.dp)
                        )
                    }
                } else if(!isCorrect && correctAnswerId?.answerState != null && correctAnswerId.optionId == answerId) {
                    // Reached when this option is not the user's pick, but is the correct one for
                    // a wrongly answered question.
                    BoldText(
                        text = "($answerId) ${answerOption.text}",
                        fontSize = 18,
                        color = colorFF55B453,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 12.dp)
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        modifier = Modifier
                            .wrapContentSize()
                            .background(colorFF55B453, shape = RoundedCornerShape(100.dp))
                    ) {
                        BoldText(
                            text = getString(R.string.correct_answer),
                            fontSize = 16,
                            color = correctTextColor,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(start = 12.dp)
                                .padding(vertical = 4.dp)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_complete),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier
                                .size(24.dp)
                                .padding(start = 2.dp, end = 12.dp)
                        )
                    }
                } else {
                    // Options the user did not pick, and that are not being marked as correct,
                    // stay in the neutral colour.
                    BoldText(
                        text = "($answerId) ${answerOption.text}",
                        fontSize = 18,
                        color = colorFF896335,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 12.dp)
                    )
                }
            }
            // The empty first value makes TwoLineAnswerOptionItem show only the explanation line.
            TwoLineAnswerOptionItem(
                optionItem = Pair("", "${answerOption.detailedExplanation}")
            )
        }
    }

    /**
     * Two stacked texts. The first shows only when it is non-empty, and adds 8dp of space below
     * itself. The second always shows.
     */
    @Composable
    private fun TwoLineAnswerOptionItem(
        optionItem: Pair<String, String> = Pair("", "")
    ) {
        Column(
            modifier = Modifier.padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if(optionItem.first.isNotEmpty()){
                BoldText(
                    text = optionItem.first,
                    fontSize = 18,
                    color = colorFF896335,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                )
            }
            BoldText(
                text = optionItem.second,
                fontSize = 18,
                color = colorFF896335,
                textAlign = TextAlign.Start
            )
        }
    }

    // network connection fail
    @Composable
    private fun NetworkErrorDialog(onDismiss: () -> Unit, onGiveUp: () -> Unit) {
        // Has a single button: the button finishes through onGiveUp, while dismissing only clears
        // the flag through onDismiss.
        val title = getString(R.string.server_error)
        val content = getString(R.string.server_error_content)
        val confirmText = getString(R.string.confirm_exit)
        ToastEnglishSingleButtonDialog(
            title = title,
            description = content,
            buttonText = confirmText,
            dismissEvent = { onDismiss() },
            buttonEvent = { onGiveUp() }
        )
    }

    /**
     * The share of correct answers from 0 to 100. A null list gives 0.0 through the elvis
     * fallback. For example, 1 correct out of 4 gives 1 / 4.0 = 0.25, times 100 = 25.0.
     */
    fun calculateCorrectPercentage(list: List<ClozeQuestionModel>?) : Double{
        val countCorrectItem = list?.count{it.isAnswerCorrect}
        val totalCount = list?.size
        // count divided by size as a Double, then scaled by 100. Each null along the chain falls
        // through to 0.0.
        return countCorrectItem?.div(totalCount?.toDouble() ?: 1.0)?.times(100)?:0.0
    }

    //禁用手機返回
    override fun onBackPressed() {
    }
}
