/*
 * Runs a four-page questionnaire screen in Compose. The activity collects five view model flows
 * (current step, step list, close-dialog flag, completion pair and loading flag) and passes them
 * to NPSScreen. It finishes itself once the completion value arrives or once the user gives up in
 * the close dialog. NPSScreen keeps a pager in step with the current step: choice buttons on the
 * first two pages, and one shared draft text on the last two. Each answer leaves through a
 * callback that then advances the step. The top bar steps back, the bottom bar submits or skips
 * the draft, and a progress row animates toward a value derived from the step.
 */
package com.privovio.englishwidget.ui.nps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NpsEvent
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import org.koin.android.ext.android.inject
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.nps.model.NpsStep
import com.privovio.englishwidget.ui.nps.model.UserAge
import com.privovio.englishwidget.ui.nps.model.UserOccupation
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFD9D9D9
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

/**
 * Hosts the questionnaire. Answer state lives in the injected view model; this activity turns the
 * view model's flows into UI, log events and the final activity result.
 */
class NpsActivity : BaseEnglishActivity() {

    /**
     * Resolved lazily by Koin on first use. It supplies the flows read in onCreate and receives
     * every answer and step change.
     */
    private val viewModel by inject<NpsViewModel>()

    /**
     * Passed down to NPSScreen so the bottom bar can log completion. The activity itself logs the
     * three close-dialog events.
     */
    private val appUserLogger by inject<AppUserLogger>()


    companion object {

        // Builds an explicit intent with no extras. When a prize is earned, the result data comes
        // back with "RESPONSE_PRIZE" added.
        fun createIntent(context: Context) =
            Intent(context, NpsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Each collectAsState value recomposes this whole block whenever its flow emits.
            val step by viewModel.currentStep.collectAsState()
            val steps by viewModel.steps.collectAsState()
            val showCloseDialog by viewModel.isShowCloseDialog.collectAsState()
            val completeCanGetPrize by viewModel.isCompleteCanGetPrize.collectAsState()
            val loading by viewModel.isLoading.collectAsState()


            // Keyed on the completion value, so it reruns each time that value changes. While the
            // value is null nothing happens and the questionnaire stays open.
            LaunchedEffect(key1 = completeCanGetPrize) {
                completeCanGetPrize?.let {
                    val (isCompletePrize, prize) = it
                    // 這裡有問卷是否完成, 和prize是否可用
                    if (isCompletePrize && prize != null){
                        // The launching intent itself is reused as the result data, with the prize
                        // added under "RESPONSE_PRIZE".
                        setResult(RESULT_OK,
                            intent.putExtra("RESPONSE_PRIZE", prize))
                    }
                    // Reached for any non-null pair. An incomplete questionnaire or a null prize
                    // also closes the screen, but no result is set here in that case.
                    finish()
                }

            }

            // Logs the back event each time the flag turns true. When the flag turns false the
            // effect reruns but logs nothing.
            LaunchedEffect(key1 = showCloseDialog) {
                if(showCloseDialog){
                    appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackBack())
                }
            }

            // Answers from the first two pages arrive as string resource ids and are resolved to
            // text here, so the view model receives text, not ids. The last two pages already pass
            // typed text straight through.
            NPSScreen(
                step = step,
                setNextStep = viewModel::setNextStep,
                setPreviousStep = viewModel::setPreviousStep,
                setFirstAnswer = {
                    viewModel.setFirstAnswer(getString(it)) // 設定第一頁回答
                },
                setSecondAnswer = {
                    viewModel.setSecondAnswer(getString(it)) // 設定第二頁回答
                },
                setThirdAnswer = viewModel::setThirdAnswer, // 設定第三頁回答
                setForthAnswer = viewModel::setForthAnswer, // 設定第四頁回答
                steps = steps,
                appUserLogger = appUserLogger
            )

            // Shown while the view model's flag is true. Every button either clears the flag or
            // ends the activity.
            if (showCloseDialog) {
                val title = getString(R.string.confirm_forgo_avatar_chance)
                val content = getString(R.string.questionnaire_one_time)
                val confirmText = getString(R.string.continue_writing)
                val dismissText = getString(R.string.abandon_input_prompt)

                // The left button keeps the user in the questionnaire; the right button abandons
                // it. Abandoning passes false to sendAnswer, then sets RESULT_OK with no prize
                // extra and finishes. The caller can only tell this apart from a prize result by
                // the missing extra.
                ToastEnglishDialog(
                    title = title,
                    description = content,
                    leftButtonText = confirmText,
                    rightButtonText = dismissText,
                    dismissEvent = {
                        viewModel.setShowCloseDialog(false)
                    },
                    leftButtonEvent = {
                        appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackContinue())
                        viewModel.setShowCloseDialog(false)
                    },
                    rightButtonEvent = {
                        appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackGiveUp())
                        viewModel.sendAnswer(false)
                        setResult(RESULT_OK)
                        finish()
                    }
                )
            }

            // Emitted after the screen and the dialog, so the overlay is composed above both.
            if (loading) {
                ToastEnglishLoading()
            }
        }
    }
}

/**
 * Holds only the pager position, the animated progress and the draft text for pages three and
 * four. Every answer goes out through the callbacks, and the parent decides the next step. The
 * steps list sets both the page count and which composable each page shows; step sets the visible
 * page and the progress.
 */
@Composable
fun NPSScreen(
    step: NpsStep,
    setNextStep: () -> Unit,
    setPreviousStep: () -> Unit,
    setFirstAnswer: (Int) -> Unit,
    setSecondAnswer: (Int) -> Unit,
    setThirdAnswer: (String) -> Unit,
    setForthAnswer: (String) -> Unit,
    steps: List<NpsStep>,
    appUserLogger: AppUserLogger
) {
    // The page count follows the size of steps.
    val pagerState = rememberPagerState { steps.size }
    // Recomputed only when step changes. Example: with four steps and a step whose progress is 2,
    // this gives 2 / 4 + 0.1 = 0.6. The added 0.1 means a progress of 0 still shows a sliver of
    // the bar.
    val progress = remember(step) { mutableStateOf(step.progress.toFloat() / steps.size + 0.1f) }
    // Scrolls to the step's pageIndex over 700 ms, so moving forward and moving back both animate.
    // Because it is keyed on step, a new step cancels any scroll still running and starts its own.
    LaunchedEffect(key1 = step, block = {
        pagerState.animateScrollToPage(step.pageIndex, animationSpec = tween(700))
    })
    // Draft text shared by pages three and four and by the bottom bar. It is not keyed on step, so
    // it survives step changes; each submit clears it instead. That is what stops page four from
    // opening with page three's answer.
    var text by remember { mutableStateOf("") }
    // Eases the bar from its previous value to the new target instead of jumping.
    val progressFloat by animateFloatAsState(targetValue = progress.value)
    Scaffold(topBar = {
        NPSTopBarItem(setPreviousStep)
    }, bottomBar = {
        when (step) {
            // Page three submits without logging completion; only page four sets needTrack.
            NpsStep.Third -> {
                // The order matters here: store the answer, advance the step, then clear the
                // draft. A skipped or null answer becomes an empty string through orEmpty.
                NPSBottomBarItem(
                    needTrack = false,
                    buttonText = getString(R.string.submit_next),
                    onClick = { answer ->
                        setThirdAnswer(answer.orEmpty())
                        setNextStep()
                        text = ""
                    },
                    text = text,
                    appUserLogger = appUserLogger
                )
            }

            // The last page logs questionnaire completion through needTrack, both when submitting
            // and when skipping.
            NpsStep.Fourth -> {
                NPSBottomBarItem(
                    needTrack = true,
                    buttonText = getString(R.string.complete_questionnaire),
                    onClick = { answer ->
                        setForthAnswer(answer.orEmpty())
                        setNextStep()
                        text = ""
                    },
                    text = text,
                    appUserLogger = appUserLogger
                )
            }

            else -> {}
        }
    }) {
        // The padding from the Scaffold keeps the content clear of the top bar and of the bottom
        // bar when one is shown.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            NPSProgressItem(progressFloat = progressFloat)
            // Each page index maps to the step at that position in steps. Any step other than the
            // four pages draws an empty page.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(0.dp),
                pageSize = PageSize.Fill,
                // Pages only change through the step callbacks
                userScrollEnabled = false
            ) { pageIndex ->
                when (steps[pageIndex]) {
                    // Hands on the chosen UserAge's string resource id.
                    NpsStep.First -> NPSFirstPart(onClick = {
                        setFirstAnswer(it.textId)
                        setNextStep()
                    })

                    // Hands on the chosen UserOccupation's string resource id.
                    NpsStep.Second -> NPSSecondPart(onClick = {
                        setSecondAnswer(it.text)
                        setNextStep()
                    })

                    // Both text pages read and write the same draft, so whichever page is visible
                    // edits it.
                    NpsStep.Third -> NPSThirdPart(onTextChange = { text = it }, text = text)

                    NpsStep.Fourth -> NPSFourthPart(onTextChange = { text = it }, text = text)

                    else -> {}
                }
            }
        }
    }
}

/**
 * The back arrow calls setPreviousStep. The 0.3 / 0.4 / 0.3 weights, with an empty Spacer
 * mirroring the arrow's box, keep the title centred across the bar.
 */
@Composable
private fun NPSTopBarItem(setPreviousStep: () -> Unit) {
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorFFDDAF78,
        contentColor = Color.White
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes the same weight as the trailing Spacer so the title sits in the exact middle.
            Box(modifier = Modifier.weight(0.3f), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = R.drawable.ic_white_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 30.dp)
                        .size(20.dp)
                        .clickable { setPreviousStep.invoke() }
                        .align(Alignment.CenterStart),
                    alignment = Alignment.CenterStart
                )
            }
            Text(
                modifier = Modifier.weight(0.4f),
                text = getString(R.string.write_feedback_avatar),
                color = Color.White,
                fontSize = getNonScaledSp(sp = 21),
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(0.3f))
        }
    }
}

/**
 * Gives two ways off a text page. The grey prompt text submits an empty answer at any time. The
 * button submits the typed draft and is enabled only once the draft has a non-blank character.
 * With needTrack set, both paths log completion before calling onClick.
 */
@Composable
private fun NPSBottomBarItem(
    needTrack: Boolean,
    buttonText: String,
    onClick: (String?) -> Unit,
    text: String,
    appUserLogger: AppUserLogger
) {
    BottomAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
        backgroundColor = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = getString(R.string.thought_block_prompt),
                modifier = Modifier.clickable {
                    if (needTrack) {
                        appUserLogger.logNpsComplete()
                    }
                    // Skip path: sends an empty string whatever has been typed.
                    onClick("")
                },
                color = colorFF969696,
                fontSize = getNonScaledSp(sp = 16),
                fontWeight = FontWeight.Medium,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )
            // Whitespace-only input keeps the button disabled, but a non-blank answer is passed on
            // untrimmed.
            val enable = text.isNotBlank()
            // Passed as the button background in both states, so a disabled button shows this
            // colour at half alpha while its label stays white.
            val textColor = if (enable) colorFFDDAF78 else colorFFDDAF78.copy(alpha = 0.5f)
            Button(
                onClick = {
                    if (needTrack) {
                        appUserLogger.logNpsComplete()
                    }
                    onClick(text)
                },
                modifier = Modifier.width(197.dp),
                enabled = enable,
                shape = RoundedCornerShape(30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = textColor,
                    contentColor = Color.White,
                    disabledContentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = buttonText)
            }
        }
    }
}

/**
 * The left part pairs a label with the animated bar. The right part stacks an avatar frame image
 * over a caption bent along an arc.
 */
@Composable
private fun NPSProgressItem(progressFloat: Float) {
    val context = LocalContext.current
    // Loaded as a platform Typeface because the caption is drawn with a native Paint, which cannot
    // take a Compose font family.
    val customTypeface =
        ResourcesCompat.getFont(context, R.font.gen_jyuu_gothic_p_bold)
    val completeAndDrawText = getString(R.string.complete_and_draw)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(0.7f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(start = 24.dp, end = 10.dp),
                text = getString(R.string.completion_progress),
                color = colorFF555555,
                fontSize = getNonScaledSp(17),
                fontWeight = FontWeight.Medium,
                fontFamily = boldFontFamily
            )
            // progressFloat is the animated value from NPSScreen. The clip rounds both ends of the
            // bar.
            LinearProgressIndicator(
                modifier = Modifier
                    .height(17.dp)
                    .clip(RoundedCornerShape(11.5.dp)),
                progress = progressFloat,
                color = colorFF7BCF7A,
                backgroundColor = colorFF7BCF7A.copy(alpha = 0.5f)
            )
        }
        Column(
            modifier = Modifier
                .weight(0.25f)
                .padding(start = 10.dp, end = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_unknow_avatar_frame),
                contentDescription = null
            )
            // A 16.5 dp high strip as wide as the column, placed under the frame image. The
            // caption is drawn through nativeCanvas because drawTextOnPath is a platform canvas
            // call.
            Canvas(
                modifier = Modifier
                    .height(16.5.dp)
                    .fillMaxWidth()
            ) {
                val path = Path()
                // The oval is inset 30 px from each side and shifted up 5 px. It starts at -180°
                // (its left end) and sweeps -180° counter-clockwise, tracing the lower half from
                // left through bottom to right. The caption therefore curves downward, its lowest
                // point 5 px above the strip's bottom edge.
                path.addArc(
                    30f, -5f, size.width - 30f, size.height - 5f, -180f, -180f
                )
                drawContext.canvas.nativeCanvas.apply {
                    // Zero offsets with CENTER alignment centre the text along the arc, with its
                    // baseline on the path.
                    drawTextOnPath(completeAndDrawText, path, 0f, 0f, Paint().apply {
                        // sp is converted to px through the draw scope's density, so the caption
                        // sizes like the other sp text.
                        textSize = 12.sp.toPx()
                        textAlign = Paint.Align.CENTER
                        color = colorFF896335.toArgb()
                        typeface = customTypeface
                    })
                }
            }
        }
    }
}

/**
 * One button per UserAge constant, in declaration order. A tap passes the chosen constant up, and
 * NPSScreen then stores its text id and advances.
 */
@Composable
fun NPSFirstPart(onClick: (UserAge) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed label that does not follow steps.size, so adding or removing pages means editing
        // each page's label by hand.
        Text(
            modifier = Modifier.padding(bottom = 4.dp),
            text = "1/4",
            color = colorFF896335,
            fontSize = getNonScaledSp(16),
            fontWeight = FontWeight.Medium,
            fontFamily = boldFontFamily
        )
        Text(
            modifier = Modifier.padding(bottom = 13.dp),
            text = getString(R.string.your_age_query),
            color = colorFF896335,
            fontSize = getNonScaledSp(22),
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily
        )
        UserAge.values().forEach {
            Button(
                onClick = {
                    onClick.invoke(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp, vertical = 11.dp),
                shape = RoundedCornerShape(30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFFDDAF78,
                    contentColor = Color.White
                )
            ) {
                // Shows the same resource id that NPSScreen hands to setFirstAnswer when this
                // button is tapped.
                Text(
                    text = getString(it.textId),
                    fontSize = getNonScaledSp(20),
                    fontWeight = FontWeight.Bold,
                    fontFamily = boldFontFamily
                )
            }
        }
    }
}

/**
 * Same layout as the age page, with one button per UserOccupation constant. Its text property is
 * the string resource id shown here and handed on when tapped.
 */
@Composable
fun NPSSecondPart(onClick: (UserOccupation) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 4.dp),
            text = "2/4",
            color = colorFF896335,
            fontSize = getNonScaledSp(16),
            fontWeight = FontWeight.Medium,
            fontFamily = boldFontFamily
        )
        Text(
            modifier = Modifier.padding(bottom = 13.dp),
            text = getString(R.string.whats_now),
            color = colorFF896335,
            fontSize = getNonScaledSp(22),
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily
        )
        UserOccupation.values().forEach {
            Button(
                onClick = { onClick.invoke(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp, vertical = 11.dp),
                shape = RoundedCornerShape(30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFFDDAF78,
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = getString(it.text),
                    fontSize = getNonScaledSp(20),
                    fontWeight = FontWeight.Bold,
                    fontFamily = boldFontFamily
                )
            }
        }
    }
}

/**
 * A controlled field that keeps no state of its own. It shows the text passed in and reports each
 * edit through onTextChange, so the draft lives in NPSScreen where the bottom bar can read it.
 */
@Composable
fun NPSThirdPart(onTextChange: (String) -> Unit, text: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = "3/4",
                color = colorFF896335,
                fontSize = getNonScaledSp(sp = 16),
                fontWeight = FontWeight.Medium,
                fontFamily = boldFontFamily
            )

            Text(
                modifier = Modifier.padding(bottom = 13.dp),
                text = getString(R.string.english_toast_feedback_prompt),
                color = colorFF896335,
                fontSize = getNonScaledSp(sp = 22),
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )
            // Transparent indicator colours remove the underline in every state, leaving only the
            // rounded filled box.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp)
                    .padding(horizontal = 24.dp),
                value = text,
                onValueChange = { onTextChange(it) },
                textStyle = TextStyle(
                    fontSize = getNonScaledSp(sp = 17),
                    fontWeight = FontWeight(500),
                    fontFamily = boldFontFamily
                ),
                placeholder = {},
                shape = RoundedCornerShape(13.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorFF555555,
                    backgroundColor = colorFFF5F5F5,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    placeholderColor = colorFFD9D9D9
                )
            )
        }
    }
}

/**
 * Same layout as NPSThirdPart apart from the 4/4 label and the question text. Both pages write the
 * same draft, which NPSScreen clears when page three is submitted or skipped.
 */
@Composable
fun NPSFourthPart(onTextChange: (String) -> Unit, text: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = "4/4",
                color = colorFF896335,
                fontSize = getNonScaledSp(sp = 16),
                fontWeight = FontWeight.Medium,
                fontFamily = boldFontFamily
            )

            Text(
                modifier = Modifier.padding(bottom = 13.dp),
                text = getString(R.string.toast_improvement_query),
                color = colorFF896335,
                fontSize = getNonScaledSp(sp = 22),
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )
            // Fixed 280 dp height with 24 dp side padding, matching the page three field so the
            // pages look the same as the pager moves between them.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(280.dp)
                    .padding(horizontal = 24.dp),
                value = text,
                onValueChange = { onTextChange(it) },
                textStyle = TextStyle(
                    fontSize = getNonScaledSp(sp = 17),
                    fontWeight = FontWeight(500),
                    fontFamily = boldFontFamily
                ),
                placeholder = {},
                shape = RoundedCornerShape(13.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorFF555555,
                    backgroundColor = colorFFF5F5F5,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    placeholderColor = colorFFD9D9D9
                )
            )
        }
    }
}
