/*
 * Builds three Compose dialogs for a feedback flow: a 0–10 score picker, an avatar-frame draw
 * screen, and a closing thanks screen. Each dialog keeps its own local UI state and reports user
 * actions only through the callbacks it is given. The score picker stores the chosen value in
 * remembered state and passes it out on submit. The draw dialog runs two effects from the moment
 * it enters composition: one reacts to pager page changes, and one runs a fixed timeline that
 * fades the carousel out and scales the drawn frame in.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.res.ResourcesCompat
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF65A3FF
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFD0D0D0
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.getBoldFontFamily
import com.privovio.englishwidget.ui.theme.getRegularFontFamily
import com.privovio.englishwidget.utils.getNativePaintStrokeWithTextSize
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Composes nothing while isShowDialog is false. The score state is remembered above that check, so
 * a chosen value survives the dialog being hidden and shown again for as long as this composable
 * stays in composition. onClick receives the submitted score, and onDismissClick receives back
 * presses and outside taps.
 */
@Composable
fun NpsScoreDialog(
    isShowDialog: Boolean,
    onClick: (score: Int) -> Unit,
    onDismissClick: () -> Unit
) {
    // -1 stands for "nothing chosen yet". It disables the submit button, and because no cell has
    // score -1, no cell is highlighted.
    var score: Int by remember {
        mutableIntStateOf(-1)
    }
    // Values 0..4 go on the first row.
    val firstLineScores: List<Int> = List(5) { it }
    // List(6) { it + 5 } gives 5..10, so together with the first row the picker covers all eleven
    // values 0..10.
    val secondLineScores: List<Int> = List(6) { it + 5 }
    if (isShowDialog) {
        // Dismissal only calls onDismissClick. The dialog stays up until the caller sets
        // isShowDialog to false.
        Dialog(
            onDismissRequest = { onDismissClick() }
        ) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(30.dp))
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One annotated string holds the prompt in the blue text color, and a span
                // switches only the appended app name to the gold color.
                Text(
                    modifier = Modifier.padding(top = 25.dp),
                    text = buildAnnotatedString {
                        append(getString(R.string.recommend_to_friend))
                        withStyle(SpanStyle(color = ColorFFDDAF78)) {
                            append(getString(R.string.app_name))
                        }
                    },
                    color = ColorFF65A3FF,
                    fontSize = 20.getNonScaledSp(),
                    fontWeight = FontWeight(700),
                    fontFamily = getBoldFontFamily(),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = getString(R.string.likelihood_query),
                    color = ColorFF65A3FF,
                    fontSize = 33.getNonScaledSp(),
                    fontWeight = FontWeight(700),
                    fontFamily = getBoldFontFamily(),
                    textAlign = TextAlign.Center
                )
                // The low-end label is followed by a divider. The mirrored row after the grid puts
                // the divider first and the high-end label last, so the two labels frame the grid.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getString(R.string.likelihood_zero),
                        color = ColorFF969696,
                        fontSize = 14.getNonScaledSp(),
                        fontWeight = FontWeight(500),
                        fontFamily = getRegularFontFamily(),
                        textAlign = TextAlign.Start
                    )
                    Divider(
                        modifier = Modifier
                            .width(180.dp)
                            .padding(start = 8.dp),
                        color = ColorFF969696,
                        thickness = (1.dp)
                    )
                }
                // The five-button row uses 30dp of side padding and the six-button row below uses
                // 10dp. SpaceEvenly then spreads the buttons across the remaining width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every cell gets the shared score as currentScore. A tap writes its own value
                    // into score, which recomposes both rows and moves the highlight to the tapped
                    // cell.
                    firstLineScores.forEach {
                        NpsScoreButtonItem(
                            onClick = { score = it },
                            score = it,
                            currentScore = score
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    secondLineScores.forEach {
                        NpsScoreButtonItem(
                            onClick = { score = it },
                            score = it,
                            currentScore = score
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Divider(
                        modifier = Modifier
                            .width(180.dp)
                            .padding(end = 8.dp),
                        color = ColorFF969696,
                        thickness = (1.dp)
                    )
                    Text(
                        text = getString(R.string.likelihood_ten),
                        color = ColorFF969696,
                        fontSize = 14.getNonScaledSp(),
                        fontWeight = FontWeight(500),
                        fontFamily = getRegularFontFamily(),
                        textAlign = TextAlign.Start
                    )
                }

                // The shape and color are computed in each recomposition, so the submit button
                // fades and unfades as score changes.
                val buttonShape = RoundedCornerShape(30.dp)
                // Material's textButtonColors uses the same background for the enabled and
                // disabled states. That makes this half-alpha gold the color the user actually
                // sees while nothing is selected.
                val buttonColor = if (score != -1) {
                    ColorFFDDAF78
                } else {
                    ColorFFDDAF78.copy(alpha = 0.5f)
                }
                // Because enabled is false at -1, onClick can only ever be called with a value
                // from 0 to 10.
                Button(
                    onClick = { onClick(score) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 55.dp, vertical = 30.dp),
                    enabled = score != -1,
                    shape = buttonShape,
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = buttonColor,
                        contentColor = Color.White,
                        disabledContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The label color comes from contentColor and disabledContentColor, both
                    // white, so the text looks the same whether or not the button is enabled.
                    Text(text = getString(R.string.submit_answer))
                }
            }
        }
    }
}

/**
 * A stateless 40dp square cell that is highlighted when score equals currentScore. For example,
 * with currentScore 7, cell 7 is gold with white text and every other cell is transparent with
 * grey text and a grey border.
 */
@Composable
private fun NpsScoreButtonItem(
    onClick: (score: Int) -> Unit,
    score: Int,
    currentScore: Int
) {
    // The click passes this cell's own score back, not the current one. That is why the parent can
    // use one lambda shape for every cell.
    Button(
        onClick = { onClick(score) },
        modifier = Modifier.size(40.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(
            1.dp,
            ColorFF969696
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (score == currentScore) ColorFFDDAF78 else Color.Transparent,
            contentColor = if (score == currentScore) Color.White else ColorFF969696,
            disabledContentColor = if (score == currentScore) Color.White else ColorFF969696,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        Text(
            text = score.toString(),
            fontSize = 18.getNonScaledSp(),
            fontWeight = FontWeight(500),
            fontFamily = getRegularFontFamily(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Everything from the remembered state to the effects lives inside the isShowDialog branch. Hiding
 * the dialog therefore throws away the pager position and the animation flags, and showing it
 * again restarts the 2s/1s timeline from the beginning. onClick takes no arguments, so the caller
 * must decide what the draw does.
 */
@Composable
fun NpsAvatarFrameLotteryDialog(
    isShowDialog: Boolean,
    userAvatar: String,
    avatarFrames: List<String>,
    onDismissClick: () -> Unit,
    onClick: () -> Unit
) {
    if (isShowDialog) {
        val ctx = LocalContext.current
        val density = LocalDensity.current
        // The page count is read through a lambda over avatarFrames.size, so an empty list gives a
        // pager with zero pages.
        val state = rememberPagerState(
            pageCount = { avatarFrames.size }
        )
        var avatarFramesVisibility by remember {
            mutableStateOf(true)
        }
        var randomUserAvatarFrame by remember {
            mutableStateOf(false)
        }

        // snapshotFlow emits the current page when collection starts and again each time
        // currentPage changes. collectLatest cancels a still-running avatarFrameChanged call if
        // the page moves again before it finishes.
        LaunchedEffect(Unit) {
            snapshotFlow {
                state.currentPage
            }.collectLatest {
                avatarFrameChanged(avatarFrames = avatarFrames, state = state)
            }
        }
        // Hide the frame carousel, then reveal the drawn frame
        LaunchedEffect(Unit) {
            // The timeline starts when the dialog enters composition. At 2s the carousel begins
            // its 1000ms fade-out. At 3s, about when that fade ends, the drawn frame starts its
            // 1500ms scale-in, so it reaches full size at roughly 4.5s.
            delay(2000)
            avatarFramesVisibility = false
            delay(1000)
            randomUserAvatarFrame = true
        }
        // The two headline strings are measured with the same sizes as the paints below (33 and
        // 29). This lets each line's layout result and its paints describe the same text.
        val measurer = rememberTextMeasurer()
        val firstLineText = measurer.measure(
            text = getString(R.string.one_minute_survey),
            style = TextStyle(
                color = ColorFF65A3FF,
                fontSize = 33.getNonScaledSp(),
                fontWeight = FontWeight.Bold,
                fontFamily = getBoldFontFamily()
            )
        )
        val secondLineText = measurer.measure(
            text = getString(R.string.stylish_avatar_draw),
            style = TextStyle(
                color = ColorFF65A3FF,
                fontSize = 29.getNonScaledSp(),
                fontWeight = FontWeight.Bold,
                fontFamily = getBoldFontFamily()
            )
        )
        // The !! turns a null font lookup into a NullPointerException during composition.
        val font = ResourcesCompat.getFont(ctx, R.font.gen_jyuu_gothic_p_bold)!!
        // The paints come in one pair per headline size. The white paint is passed as the stroke
        // and the light grey one as the shadow. These paints are rebuilt on every recomposition
        // rather than remembered.
        val paint = getNativePaintStrokeWithTextSize(33, Color.White, font)
        val bgPaint = getNativePaintStrokeWithTextSize(33, ColorFFD0D0D0, font)
        val paint2 = getNativePaintStrokeWithTextSize(29, Color.White, font)
        val bgPaint2 = getNativePaintStrokeWithTextSize(29, ColorFFD0D0D0, font)

        // The empty onDismissRequest makes back presses and outside taps do nothing. The close
        // icon is the only way this dialog calls onDismissClick.
        Dialog(
            onDismissRequest = {}
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.avater_frame_toast),
                    contentDescription = null
                )
                // A Box is used so the close icon can be aligned to the card's top-end corner,
                // drawn over the card's content.
                Box {
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(30.dp))
                            .background(color = Color.White),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each headline gets a fixed 50dp slot with 8dp of vertical padding.
                        // FirstLineContent returns a function that is invoked with this
                        // BoxWithConstraints scope, so the content can use the slot's constraints.
                        BoxWithConstraints(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(vertical = 8.dp)
                        ) {
                            FirstLineContent(
                                firstLineText = firstLineText,
                                layoutDensity = density,
                                firstLineStroke = paint,
                                firstLineShadow = bgPaint
                            )(this)
                        }

                        // This is the same arrangement as the first line, with the 29-size text
                        // and paints.
                        BoxWithConstraints(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(vertical = 8.dp)
                        ) {
                            SecondLineContent(
                                secondLineText = secondLineText,
                                layoutDensity = density,
                                secondLineStroke = paint2,
                                secondLineShadow = bgPaint2
                            )(this)
                        }
                        // Once its exit animation ends, AnimatedVisibility removes its content. As
                        // a result the carousel's 150dp slot and the reveal's 150dp slot are not
                        // both shown after the timeline has finished.
                        AnimatedVisibility(
                            modifier = Modifier.height(150.dp),
                            visible = avatarFramesVisibility,
                            exit = fadeOut(
                                animationSpec = tween(1000),
                                targetAlpha = 0f
                            )
                        ) {
                            // The carousel receives the same pager state that the first effect
                            // watches, so swiping here is what triggers avatarFrameChanged.
                            AvatarFrameSlide(
                                avatarFrames = avatarFrames,
                                state = state,
                                userAvatar = userAvatar
                            )
                        }
                        // The drawn frame starts at scale 0 and grows over 1500ms once
                        // randomUserAvatarFrame turns true. It has no exit spec, but nothing in
                        // this dialog sets the flag back to false.
                        AnimatedVisibility(
                            modifier = Modifier.height(150.dp),
                            visible = randomUserAvatarFrame,
                            enter = scaleIn(
                                animationSpec = tween(1500),
                                initialScale = 0f
                            )
                        ) {
                            RandomAvatarFrame(userAvatar = userAvatar)
                        }

                        Text(
                            text = getString(R.string.instant_draw),
                            color = ColorFF555555,
                            fontSize = 21.getNonScaledSp(),
                            fontWeight = FontWeight(700),
                            fontFamily = getBoldFontFamily(),
                            textAlign = TextAlign.Center
                        )

                        // This button has no enabled flag, so it can be pressed at any point in
                        // the timeline, including before the frame is revealed.
                        val buttonShape = RoundedCornerShape(30.dp)
                        val buttonColor = ColorFFDDAF78
                        Button(
                            onClick = { onClick() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 55.dp, vertical = 30.dp),
                            shape = buttonShape,
                            colors = ButtonDefaults.textButtonColors(
                                backgroundColor = buttonColor,
                                contentColor = Color.White,
                                disabledContentColor = Color.White
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Text(text = getString(R.string.instant_draw))
                        }
                    }
                    // The icon sits at the top-end of the Box with 13dp of padding and a 24dp
                    // size. It is the only element here that calls onDismissClick.
                    Icon(
                        painter = painterResource(R.drawable.ic_group_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(13.dp)
                            .size(24.dp)
                            .align(Alignment.TopEnd)
                            .clickable { onDismissClick() },
                        tint = ColorFF555555.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}

/**
 * Unlike the other two dialogs, this one has no visibility flag and appears whenever it is
 * composed, so the caller shows it by composing it conditionally. Back presses and outside taps
 * are ignored, which leaves the button as the only way out.
 */
@Composable
fun NpsFinishGetFrameDialog(
    onClick: () -> Unit
) {
    Dialog(
        onDismissRequest = {}
    ) {
        // The Column has no background of its own. The white text and the image are drawn straight
        // over the dialog's dimmed window.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = getString(R.string.completed_feedback_thanks),
                modifier = Modifier.padding(bottom = 37.dp),
                color = Color.White,
                fontSize = 39.getNonScaledSp(),
                fontWeight = FontWeight.Bold,
                fontFamily = getBoldFontFamily(),
                textAlign = TextAlign.Center
            )
            // A fixed 124dp image is placed between the two texts, with 40dp below it before the
            // second message.
            Image(
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .size(124.dp),
                painter = painterResource(id = R.drawable.toast_hi),
                contentDescription = null
            )
            Text(
                text = getString(R.string.avatar_lottery_chance),
                color = Color.White,
                fontSize = 26.getNonScaledSp(),
                fontWeight = FontWeight.Bold,
                fontFamily = getBoldFontFamily(),
                textAlign = TextAlign.Center
            )

            val buttonShape = RoundedCornerShape(30.dp)
            val buttonColor = ColorFFDDAF78
            // The button uses 25dp of side padding, narrower than the 55dp used in the other
            // dialogs, so it spans more of the dialog's width.
            Button(
                onClick = { onClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 30.dp),
                shape = buttonShape,
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = buttonColor,
                    contentColor = Color.White,
                    disabledContentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = getString(R.string.avatar_lottery_chance))
            }
        }
    }
}

/**
 * With isShowDialog false, the whole dialog body is skipped. The pager, effects and font loading
 * are never composed with the empty avatar and frame list.
 */
@Preview
@Composable
private fun NpsAvatarFrameLotteryDialogPreview() {
    NpsAvatarFrameLotteryDialog(
        isShowDialog = false,
        userAvatar = "",
        avatarFrames = emptyList(),
        onDismissClick = {},
        onClick = {}
    )
}
