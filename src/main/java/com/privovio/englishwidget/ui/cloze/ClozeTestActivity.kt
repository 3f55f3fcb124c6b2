/*
 * Runs a cloze quiz screen. onCreate reads a level id, a stage id and a required
 * CollectionItemModel from the launching intent. It then registers a LiveData observer that
 * vibrates and plays a sound for each answer verdict, and builds the UI from StateFlows held by
 * the injected ClozeViewModel. The composed tree passes those states to ClozeTestSurfaceContent,
 * and shows a leave dialog or a server-error dialog on top whenever their flags are true.
 * ClozeTestLaunchScreen explains the rules with one icon per ClozeOption; ClozeTestScreen shows
 * the current question and reports completion once the position moves past the last question.
 */
package com.privovio.englishwidget.ui.cloze

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.longVibrate
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.word.ClozeOption
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.quiz.FinishAnimationItem
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.share.ToastEnglishSingleButtonDialog
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.utils.WindowUtil
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class ClozeTestActivity : BaseQuizActivity() {

    /**
     * Injected lazily through Koin, so the instance is resolved on first access. It holds every
     * flow and LiveData the screen reads, and receives the user actions.
     */
    internal val viewModel:ClozeViewModel by inject()

    /**
     * Lazily injected like viewModel; nothing in this class reads it directly.
     */
    internal val rateViewModel: RateViewModel by inject()

    /**
     * 測驗開始前的等級
     */
    internal var beforeGrade = UserGrade.default

    /**
     * Filled from EXTRA_LEVEL_ID in onCreate, and stays 0 when the intent has no such extra.
     */
    internal var levelId: Int = 0

    /**
     * Filled from EXTRA_STAGE_ID in onCreate, defaulting to 0 the same way as levelId.
     */
    internal var stageId: Int = 0

    /**
     * Assigned in onCreate before setContent, so composables can read it. Any access before
     * onCreate throws UninitializedPropertyAccessException.
     */
    internal lateinit var collectionItemModel: CollectionItemModel

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed. The Activity Result API requires this to happen before the activity reaches
     * STARTED. The callback chooses between two outcomes only by the result code.
     */
    internal val onClozeQuizRetryResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 答錯的單字全部重作結果
            if (result.resultCode == RESULT_OK) {
                // The returned Intent, which may be null, goes straight to the view model, which
                // decides what to retry from it.
                viewModel.clickRetryWrongWord(result.data)
            } else {
                // 取消，直接關閉當前的閉詞挖空測驗
                finish()
            }
        }

    /**
     * The order matters: the intent fields are read and the observer is attached before
     * setContent, so the first composition already sees levelId, stageId and collectionItemModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the status bar with the same colorFFFEF4DB used as the background of the launch
        // and test screens, so the bar blends into the page.
        WindowUtil.setStatusBarColor(this, colorFFFEF4DB.toArgb())
        //取得關卡以及階段id
        levelId = intent.getIntExtra(EXTRA_LEVEL_ID, 0)
        // Neither id is checked; a missing extra simply leaves 0.
        stageId = intent.getIntExtra(EXTRA_STAGE_ID, 0)
        // The collection extra is the one argument the screen cannot run without. A missing extra
        // throws IllegalArgumentException here and ends the launch.
        collectionItemModel = intent.getParcelableExtra(EXTRA_COLLECTION)
            ?: throw IllegalArgumentException("missing argument.")
        // Attached once per activity instance. Because the observer is tied to this lifecycle,
        // verdicts are only delivered while the activity is at least STARTED.
        initObserver()
        // Each collectAsState below subscribes to a view model flow, and any emission recomposes
        // the readers of that State.
        setContent {
            val quizUiState: State<ClozeQuizUiState> = viewModel.quizUiState.collectAsState()
            val allClozeTestQuiz: State<ClozeTestQuizModel?> = viewModel.allClozeTestQuiz.collectAsState()
            val quizResult: State<List<ClozeQuestionModel>> = viewModel.allClozeTestResult.collectAsState()
            val showBackDialog: State<Boolean> = viewModel.showBackDialog.collectAsState()
            val showNetworkErrorDialog: State<Boolean> = viewModel.showNetworkErrorDialog.collectAsState()
            val currentQuizPosition: State<Int> = viewModel.currentQuizPosition.collectAsState()
            // Plain remember, not rememberSaveable, so this flag goes back to false whenever the
            // activity is recreated.
            val isTestStart = remember { mutableStateOf(false) }
            // Keyed on Unit, so the grade is read and the quiz fetched once per composition (again
            // after a configuration-change recreation). Disposing does nothing.
            DisposableEffect(key1 = Unit, effect = ClozeTestDisposableEffect(this@ClozeTestActivity))

            // Runs on first composition and again each time finishType changes, cancelling the
            // previous run. handleTestFinish gets the State object, so it reads the current value
            // rather than a snapshot.
            LaunchedEffect(key1 = quizUiState.value.finishType) {
                handleTestFinish(quizUiState)
            }

            // Forces the light palette whatever the system setting is.
            ToastEnglishTheme(darkTheme = false) {
                // The content object is built with the activity and the collected states, then
                // invoked at once with the trailing ().
                ClozeTestSurfaceContent(this@ClozeTestActivity, quizUiState, isTestStart, showBackDialog, currentQuizPosition, allClozeTestQuiz, quizResult)()
            }
            // Giving up here logs the leave event with the current result list, then finishes.
            if (showBackDialog.value) {
                // Composed after, and outside, the ToastEnglishTheme block. It therefore does not
                // receive the composition locals that the theme provides to its content.
                BackDialog(
                    dismissEvent = ClozeTestBackAction(this@ClozeTestActivity),
                    giveUpEvent = ClozeTestGiveUpAction(this@ClozeTestActivity, quizResult)
                )
            }
            // Dismissing only hides the dialog; the button closes the activity.
            if (showNetworkErrorDialog.value) {
                // Shown whenever the view model's network-error flag is true, independent of the
                // back dialog, so both can be composed at the same time.
                NetworkErrorDialog(
                    dismissEvent = ClozeTestNetworkErrorDismissAction(this@ClozeTestActivity),
                    giveUpEvent = ClozeTestFinishAction(this@ClozeTestActivity)
                )
            }
        }
    }

    private fun initObserver() {
        // Each emission is one answer verdict: true gives a short vibration and the correct sound,
        // false gives a long vibration and the wrong sound.
        viewModel.isCorrect.observe(this) {
            if (it) {
                shortVibrate()
                playCorrectMedia()
            } else {
                longVibrate()
                playWrongMedia()
            }
        }
    }

    /**
     * The two callbacks are the only exits from this screen: the app bar back arrow runs
     * onCancelTest and the bottom button runs onStartTest.
     */
    @Composable
    internal fun ClozeTestLaunchScreen(
        onStartTest: () -> Unit,
        onCancelTest: () -> Unit
    ) {

        // Every ClozeOption in declaration order. This drives the icon row, and the dashed line
        // behind it uses the same count.
        val descriptionOption = ClozeOption.values().toList()

        // Lets the whole launch page scroll vertically when it is taller than the screen.
        val backgroundScrollState = rememberScrollState()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorFFFEF4DB),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.TopCenter)
                    .verticalScroll(backgroundScrollState)
            ) {

                ToastEnglishCenterTopAppBar(
                    title = getString(R.string.go_to_finish_dish),
                    leftIconId = R.drawable.ic_brown_back,
                    titleColor = colorFF896335,
                    onBack = { onCancelTest() }
                )

                // Decorative only (null content description). The horizontal 48dp padding narrows
                // the image before Fit scales it.
                Image(
                    painter = painterResource(id = R.drawable.img_dish_unlocked),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 48.dp)
                        .padding(
                            start = 0.dp,
                            top = 32.dp,
                            end = 0.dp,
                            bottom = 20.dp
                        ),
                    contentScale = ContentScale.Fit
                )


                // White rounded card. The start button is aligned to this card's bottom edge and
                // drawn over the column, so the column has to leave room for it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 32.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(20.dp)
                        )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.TopCenter)
                    ) {
                        BoldText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 24.dp,
                                    top = 16.dp,
                                    end = 24.dp,
                                    bottom = 16.dp
                                ),
                            text = getString(R.string.cloze_title),
                            color = colorFF896335,
                            fontSize = 21
                        )

                        // The drawBehind block paints dashed connectors behind the icon row. The
                        // lines are drawn at y = 0, so they sit on this column's top edge rather
                        // than through the icons.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .drawBehind {
                                    // All sizes are converted to pixels here because drawBehind
                                    // works in px. availableWidth is 70% of this column's measured
                                    // width.
                                    val iconSize = 92.dp.toPx()
                                    val paddingHorizontal = 8.dp.toPx()
                                    val availableWidth = size.width * 0.7f

                                    val itemCount = ClozeOption.values().size
                                    // This is how far the icons' total width overshoots
                                    // availableWidth; it is negative when the icons fit. Example
                                    // at 1px per dp, 400px width and three options: 3 × 92 − 280 =
                                    // −4.
                                    val exceedWidth = ((itemCount * iconSize) - availableWidth)
                                    // Half the overshoot, plus 8dp, plus half an icon places the
                                    // first dash near the first icon's center. With the example:
                                    // −2 + 8 + 46 = 52.
                                    val dashStartPadding = (exceedWidth / 2) + paddingHorizontal + (iconSize / 2)

                                    // Algebraically this is just availableWidth, rounded to an
                                    // Int; 280 in the example.
                                    val dashEndPadding = ((itemCount * iconSize) - exceedWidth).roundToInt()

                                    // Draws one segment fewer than there are options. With zero or
                                    // one option, repeat receives 0 or a negative count and draws
                                    // nothing.
                                    repeat(itemCount - 1) {
                                        val startOffset = iconSize * it
                                        // The first segment runs from dashStartPadding for one
                                        // icon width with 2px dashes and 4px gaps. In the example
                                        // it spans x = 52 to 144.
                                        if (it == 0) {
                                            drawLine(
                                                color = Color.Gray,
                                                start = Offset(
                                                    x = dashStartPadding,
                                                    y = 0f
                                                ),
                                                end = Offset(
                                                    x = dashStartPadding + startOffset + iconSize,
                                                    y = 0f
                                                ),
                                                strokeWidth = 1.dp.toPx(),
                                                pathEffect = PathEffect.dashPathEffect(
                                                    intervals = floatArrayOf(2f, 4f),
                                                    phase = 10f
                                                )
                                            )
                                        } else {
                                            // Later segments start one icon width further along
                                            // and end at dashEndPadding plus the same offset,
                                            // using 4px dashes. In the example the second runs
                                            // from 144 to 372.
                                            drawLine(
                                                color = Color.Gray,
                                                start = Offset(
                                                    x = dashStartPadding + startOffset,
                                                    y = 0f
                                                ),
                                                end = Offset(
                                                    x = dashEndPadding + startOffset,
                                                    y = 0f
                                                ),
                                                strokeWidth = 1.dp.toPx(),
                                                pathEffect = PathEffect.dashPathEffect(
                                                    intervals = floatArrayOf(4f, 4f),
                                                    phase = 10f
                                                )
                                            )
                                        }
                                    }
                                }
                        ) {
                            BoldText(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 23.dp,
                                        top = 16.dp,
                                        end = 23.dp,
                                        bottom = 16.dp
                                    ),
                                text = getString(R.string.cloze_answer_description),
                                align = TextAlign.Center,
                                color = colorFF896335,
                                fontSize = 16
                            )

                            // Center arrangement centers the icons when they fit, and zIndex(1f)
                            // draws the row above its siblings in this column. The 60dp bottom
                            // padding keeps the icons clear of the card's lower area.
                            LazyRow(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(bottom = 60.dp)
                                    .zIndex(1f),
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // Emits one icon-and-title cell per option.
                                items(descriptionOption) { option ->
                                    ClozeDescriptionView(
                                        option = option
                                    )
                                }
                            }
                        }

                        // Has no content. Its 20dp vertical padding gives it 40dp of height, which
                        // reserves space at the bottom of the card for the start button that
                        // overlaps it.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 20.dp)
                        )
                    }

                    // Elevation is removed and the content padding is zeroed, so the button's
                    // height comes from the text's 13dp top and bottom padding.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 24.dp, vertical = 16.dp),
                        elevation = null,
                        shape = RoundedCornerShape(30.dp),
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = Color.White,
                            disabledContentColor = Color.White,
                            backgroundColor = colorFF896335
                        ),
                        contentPadding = PaddingValues(0.dp),
                        onClick = { onStartTest() }
                    ) {
                        Text(
                            text = getString(R.string.start_answer),
                            modifier = Modifier.padding(top = 13.dp, bottom = 13.dp),
                            fontFamily = boldFontFamily,
                            fontSize = 18.nonScaledSp,
                            fontWeight = FontWeight.W700,
                            textAlign = TextAlign.Center
                        )

                    }
                }

            }
        }
    }


    /**
     * One cell of the launch screen: the option's drawable above its localized title, centered,
     * with 12dp on each side between cells.
     */
    @Composable
    internal fun ClozeDescriptionView(
        option: ClozeOption
    ) {

        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = option.drawableRes),
                contentDescription = ""
            )

            BoldText(
                modifier = Modifier.wrapContentSize(),
                text = getString(option.title),
                color = colorFF896335,
                fontSize = 14
            )
        }

    }

    /**
     * Draws the question for position, which counts from 1. The back dialog and the finish
     * animation exclude each other: the dialog replaces the animation while showBackDialog is
     * true.
     */
    @Composable
    internal fun ClozeTestScreen(
        position: Int,
        state: ClozeQuizUiState,
        totalQuizCount: Int,
        showBackDialog: Boolean = false,
        onComplete: () -> Unit
    ) {
        /**
         * 已完成所有測驗
         */
        val isFinishTest = viewModel.isFinishTest.collectAsState()

        // A Scaffold used only for its background color and full-size content slot.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = colorFFFEF4DB,
            content = {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // The title counter is capped at the total. For example, position 11 with 10
                    // questions shows "(10/10)", not "(11/10)".
                    ToastEnglishCenterTopAppBar(
                        title = "${getString(R.string.cloze_title)}${
                            String.format(
                                "(%d/%d)",
                                if (position > totalQuizCount) {
                                    totalQuizCount
                                } else {
                                    position
                                },
                                totalQuizCount
                            )
                        }",
                        leftIconId = R.drawable.ic_brown_back,
                        actionVisible = true,
                        onBack = ClozeTestScreenBackAction(this@ClozeTestActivity),
                        onAction = ClozeReportWrongAction(state, this@ClozeTestActivity)
                    )

                    // 顯示前一題或是下一題
                    if (position - 1 <= totalQuizCount) {
                        // Answer taps go to CheckAnswerAction, and buttonEnable comes from the UI
                        // state, so the state decides when the options can be tapped.
                        ChoiceTestScreen(
                            state.question,
                            onClickAnswer = CheckAnswerAction(this@ClozeTestActivity),
                            buttonEnable = state.buttonState
                        )
                        // 假如顯示題目達到最後一題，就結束測驗
                        if ((position - 1) == totalQuizCount && !isFinishTest.value) {
                            // This runs during composition, not inside an effect. The isFinishTest
                            // check stops onComplete from firing again on later recompositions
                            // once that flow reports true.
                            viewModel.setFinishTest(true)
                            onComplete()
                        }
                    }

                }
            }
        )
        if (showBackDialog) {
            // This copy of the dialog only hides itself on dismiss and simply finishes on give up.
            // Unlike the one in onCreate, it logs no leave event with results.
            BackDialog(
                dismissEvent = {
                    viewModel.showBackDialog(false)
                },
                giveUpEvent = {
                    this@ClozeTestActivity.finish()
                }
            )
        } else {
            // Plays whatever animation matches the current finishType while no back dialog is
            // shown.
            FinishAnimationItem(finishType = state.finishType)
        }
    }

    /**
     * Used with two different give-up actions. The wrapper lambdas forward to whatever the caller
     * passed, while the log call for staying is fixed here.
     */
    @Composable
    private fun BackDialog(
        dismissEvent: () -> Unit,
        giveUpEvent: () -> Unit
    ) {
        // Staying in the test (right button) logs the leave-back event; the left button gives up.
        ToastEnglishDialog(
            title = getString(R.string.exit_listening_test),
            description = getString(R.string.exit_listening_text_content),
            leftButtonText = getString(R.string.confirm_exit),
            rightButtonText = getString(R.string.continue_learning_button),
            dismissEvent = { dismissEvent() },
            leftButtonEvent = { giveUpEvent() },
            rightButtonEvent = {
                appUserLogger.logAndTriggerPurchaseEvent(
                    QuizEvent.TestLeaveBack()
                )
            }
        )
    }

    /**
     * A single-button variant: dismissing and the button can lead to different outcomes, as chosen
     * by the caller.
     */
    @Composable
    private fun NetworkErrorDialog(
        dismissEvent: () -> Unit,
        giveUpEvent: () -> Unit
    ) {
        ToastEnglishSingleButtonDialog(
            title = getString(R.string.server_error),
            description = getString(R.string.server_error_content),
            buttonText = getString(R.string.confirm_exit),
            dismissEvent = { dismissEvent() },
            buttonEvent = { giveUpEvent() }
        )
    }

    /**
     * Does not call super, so the system back action never closes the activity directly. It only
     * asks the view model about the back dialog.
     */
    override fun onBackPressed() {
        viewModel.showBackDialog()
    }

    companion object {

        /**
         * The three keys are private, so newIntent is the only place shown that writes the extras
         * onCreate reads.
         */
        private const val EXTRA_LEVEL_ID = "EXTRA_LEVEL_ID"

        private const val EXTRA_STAGE_ID = "EXTRA_STAGE_ID"

        private const val EXTRA_COLLECTION = "EXTRA_COLLECTION"

        /**
         * Builds the launching intent with all three extras. Callers must pass the collection,
         * because onCreate throws without it.
         */
        fun newIntent(
            context: Context,
            levelId: Int,
            stageId: Int,
            collectionItemModel: CollectionItemModel
        ): Intent {
            val intent = Intent(
                context,
                ClozeTestActivity::class.java
            )
            intent.putExtra(EXTRA_LEVEL_ID, levelId)

            intent.putExtra(EXTRA_STAGE_ID, stageId)

            // Stored as a Parcelable extra, matching the getParcelableExtra read in onCreate.
            intent.putExtra(EXTRA_COLLECTION, collectionItemModel)
            return intent
        }
    }
}
