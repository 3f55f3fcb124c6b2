/*
 * Builds three Compose dialogs and two forwarding overloads. The first puts caller content above a
 * divider and two side-by-side buttons. The second is a vertical card with a title, body text, an
 * image or looping Lottie, a confirm button, a give-up text and an optional close icon. The third
 * is an offer screen with a header banner, two crown rows, artwork, a confirm button and an
 * optional countdown started from an hour count. Each layout sits in a platform Dialog and sends
 * every click and dismiss request to callbacks it is given. The overloads rename parameters and
 * forward to the second and third dialogs, leaving their other flags at default values.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.getBoldFontFamily
import com.privovio.englishwidget.ui.theme.getColorFF896335
import com.privovio.englishwidget.ui.theme.getColorFF969696
import com.privovio.englishwidget.ui.theme.getColorFFDDAF78
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF7E5543
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.utils.state.rememberCountdownTimerState
import java.util.concurrent.TimeUnit

// Draws a rounded dialog with its content, a divider and two buttons.
// Each button runs its own event and then dismisses the dialog.

@Composable
fun ToastEnglishDialog(
    leftButtonText: String,
    rightButtonText: String,
    dismissEvent: () -> Unit = {},
    leftButtonEvent: () -> Unit = {},
    rightButtonEvent: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The dismiss lambda is remembered with dismissEvent as its key. Dialog gets the same instance
    // across recompositions until the caller passes a different dismissEvent. A tap outside the
    // dialog or a back press calls only dismissEvent and runs no button event.
    Dialog(onDismissRequest = remember(dismissEvent) { { dismissEvent() } }) {
        // Clip comes before background, so the white fill takes the 18 dp rounded corners. If the
        // two were swapped, the fill would be drawn square.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Caller content goes first at full card width, so it sets the card's height above the
            // fixed button row.
            content()
            // Divider draws a line between the content and the button row.
            Divider()
            // The row is a fixed 55 dp tall, and both buttons fill that height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // fillMaxWidth(0.5f) takes half of the row, and the right button fills whatever is
                // left. On a 300 dp card, each button gets 150 dp.
                Button(
                    onClick = remember(leftButtonEvent, dismissEvent) {
                        {
                            // The button's own event runs before dismissEvent, so the caller acts
                            // before the dialog is asked to close. The remember keys rebuild this
                            // lambda when either callback changes.
                            leftButtonEvent()
                            dismissEvent()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )
                ) {
                    // Label text uses the Material Text defaults, with no colour or font override.
                    Text(text = leftButtonText)
                }
                // This button passes elevation = null, which removes its shadow. The left button
                // keeps the ButtonDefaults elevation.
                Button(
                    onClick = remember(rightButtonEvent, dismissEvent) {
                        {
                            // The order is the same as on the left: right event first, then
                            // dismiss.
                            rightButtonEvent()
                            dismissEvent()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )
                ) {
                    // The right label is styled the same way as the left one.
                    Text(text = rightButtonText)
                }
            }
        }
    }
}

/**
 * A dialog with a title, content text, a toast image or animation,
 * a confirm button, a give-up text button and an optional close icon.
 */
@Composable
fun CommonTwoVerticalButtonDialog(
    titleText: String,
    contentText: String,
    @DrawableRes toastImageRes: Int,
    confirmText: String,
    giveText: String,
    isLottie: Boolean = false,
    isTransparent: Boolean = false,
    isLottieButton: Boolean = false,
    showCloseButton: Boolean = false,
    onConfirmClick: () -> Unit,
    onGiveUpClick: () -> Unit
){
    // A tap outside or a back press counts as giving up, the same as the give-up text and the
    // close icon. usePlatformDefaultWidth = false lets the card span the screen width.
    Dialog(
        onDismissRequest = {
            onGiveUpClick()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The full-size Box centres this card vertically, and the card keeps 20 dp of
                // inset on each side. With isTransparent, the card has no fill, and the title,
                // body and give-up texts switch to white.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(25.dp))
                        .background(if (isTransparent) Color.Transparent else Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This Box lets the close icon be aligned to the card's top-end corner, over
                    // the text column.
                    Box(
                        modifier = Modifier
                            .wrapContentSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // A further 18 dp of side padding places the content 38 dp in from each
                        // screen edge, before each element's own padding.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The title's 40 dp top padding is the top margin of the whole card.
                            // It also gets an extra 20 dp on each side.
                            BoldText(
                                text = titleText,
                                color = if (isTransparent) Color.White else getColorFF896335(),
                                fontSize = 32,
                                modifier = Modifier
                                    .padding(top = 40.dp, bottom = 15.dp)
                                    .padding(horizontal = 20.dp)
                            )

                            // Body text has no padding of its own, so it sits directly under the
                            // title's 15 dp bottom gap.
                            BoldText(
                                text = contentText,
                                color = if (isTransparent) Color.White else getColorFF969696(),
                                fontSize = 17
                            )

                            // isLottie decides how toastImageRes is read: as a raw Lottie
                            // resource, or as a drawable for painterResource. The id must be of
                            // the kind the flag selects.
                            if (isLottie) {
                                // The animation loops and is sized to its own content, with no
                                // padding.
                                LottieAnimateLoader(
                                    rawId = toastImageRes,
                                    modifier = Modifier.wrapContentSize(),
                                    isLoop = true
                                )
                            } else {
                                // The static image gets 25 dp above and below it. The animation
                                // branch adds none.
                                Image(
                                    painter = painterResource(id = toastImageRes),
                                    contentDescription = "toast_man_image",
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(vertical = 25.dp),
                                )
                            }

                            // With isLottieButton, a looping brown button animation and a
                            // clickable text column are stacked in one centred Box, inset 50 dp on
                            // each side.
                            if (isLottieButton) {
                                Box(modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 50.dp)
                                    .wrapContentHeight(), contentAlignment = Alignment.Center) {
                                    // The animation is drawn first, so the text column lies on top
                                    // of it.
                                    LottieAnimateLoader(modifier = Modifier.wrapContentSize(), rawId = R.raw.button_brown_275x55, isLoop = true)
                                    // Only this column takes clicks. The tap area is the full Box
                                    // width but only as tall as the text.
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // This tap calls onConfirmClick alone. No dismiss
                                                // callback runs, so closing the dialog is left to
                                                // the caller.
                                                onConfirmClick()
                                            },
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The label is white W700 bold at 21, converted through
                                        // getNonScaledSp.
                                        Text(
                                            text = confirmText,
                                            color = Color.White,
                                            fontSize = 21.getNonScaledSp(),
                                            fontWeight = FontWeight.W700,
                                            fontFamily = getBoldFontFamily()
                                        )
                                    }
                                }
                            } else {
                                // The default confirm path is a ToastEnglishButton inset 25 dp on
                                // each side. It receives onConfirmClick directly.
                                ToastEnglishButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 25.dp),
                                    text = confirmText,
                                    cornerRadius = 15,
                                    shadowHeight = 5,
                                    fontSize = 21,
                                    onClick = onConfirmClick
                                )
                            }

                            // The give-up text's 40 dp bottom padding forms the card's bottom
                            // margin.
                            BoldText(
                                text = giveText,
                                color = if (isTransparent) Color.White else getColorFFDDAF78(),
                                fontSize = 21,
                                modifier = Modifier
                                    .padding(top = 20.dp, bottom = 40.dp)
                                    .clickable {
                                        // Taps on this text go to the same onGiveUpClick as the
                                        // close icon and the dismiss request.
                                        onGiveUpClick()
                                    }
                            )
                        }

                        // The icon is declared after the column, so it is drawn over the title
                        // area, 20 dp in from the top and right edges.
                        if (showCloseButton) {
                            // An empty contentDescription gives the icon no spoken label.
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "",
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(top = 20.dp, end = 20.dp)
                                    .align(Alignment.TopEnd)
                                    .clickable {
                                        // The close icon also calls onGiveUpClick, so the caller
                                        // cannot tell it apart from the give-up text.
                                        onGiveUpClick()
                                    },
                                tint = getColorFF896335()
                            )
                        }

                    }

                }

            }

        }
    )
}

/**
 * 限時體驗的開通對話框
 */


@Composable
fun LimitTimeActivationDialog(
    headerText:String,
    titleText:AnnotatedString,
    contentText:String,
    contentText2:String,
    toastImageRes:Int,
    toastImage2Res:Int,
    confirmText:String,
    isLottie:Boolean = false,
    isLottieButton:Boolean = false,
    isShowTimer:Boolean = false,
    duration:Int,
    onConfirmClick:()->Unit,
) {
    // duration is given in hours
    val countDownTimerState = rememberCountdownTimerState(1000L * (duration * 3600))

    // The dialog spans the full width here too. Unlike the vertical card, this layout has no white
    // background, so every piece is drawn over whatever lies behind the dialog.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false
    )

    // A tap outside or a back press runs onConfirmClick, the same callback as the confirm button.
    Dialog(
        onDismissRequest = { onConfirmClick() },
        properties = properties,
    ) {
        // The full-size Box centres the whole column vertically on screen.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // The column is transparent and centres each child horizontally. Only the children's
            // own paddings space them apart.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The header area is fixed at 209 dp wide. Its image and its text are stacked and
                // centred, so the text lands on the banner artwork.
                Box(
                    modifier = Modifier
                        .width(209.dp)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {

                    // The banner image keeps its own size and sets the header's height, since the
                    // Box wraps its content height.
                    Image(
                        painter = painterResource(R.drawable.ic_header_newuser), contentDescription = null,
                        modifier = Modifier.wrapContentSize()
                    )

                    // AutoSizeText gets a base style of 8 non-scaled sp and maxTextSize 22,
                    // limited to one line with ellipsis. The padding is 16 dp on the sides, 4 dp
                    // at the top and 11 dp at the bottom.
                    AutoSizeText(
                        headerText,
                        Modifier.padding(start = 16.dp,end=16.dp, top= 4.dp, bottom = 11.dp),
                        style = TextStyle(
                            fontSize = 8.getNonScaledSp()
                        ),
                        fontWeight = FontWeight.W900,
                        color = colorFF7E5543,
                        fontFamily = boldFontFamily,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        maxTextSize = 22
                    )
                }

                // The title is the caller's AnnotatedString, drawn in white at size 26 below the
                // header.
                BoldText(
                    titleText,
                    color = Color.White,
                    fontSize = 26,
                    modifier = Modifier
                        .padding(top= 20.dp,bottom = 15.dp)
                        .padding(horizontal = 20.dp),
                )

                // The first crown row has 20 dp above it, and the second has 8 dp. Otherwise the
                // two rows are laid out identically.
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {

                    // The crown icon has 10 dp before it and 6 dp between it and its text.
                    Image(
                        painter = painterResource(id = R.drawable.ic_crown),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            start = 10.dp,
                            end = 6.dp
                        )
                    )

                    // contentText fills the first row in white at size 20.
                    BoldText(
                        text = contentText,
                        color = Color.White,
                        fontSize = 20,
                    )
                }

                // The second row repeats the crown-and-text pairing, this time for contentText2.
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {

                    // This crown drawable and its padding are the same as in the first row.
                    Image(
                        painter = painterResource(id = R.drawable.ic_crown),
                        contentDescription = null,
                        modifier = Modifier.padding(
                            start = 10.dp,
                            end = 6.dp
                        )
                    )

                    // contentText2 uses the same white size-20 style as contentText.
                    BoldText(
                        text = contentText2,
                        color = Color.White,
                        fontSize = 20,
                    )
                }


                // With isLottie, toastImage2Res is a centred drawable, and toastImageRes is a
                // looping Lottie laid over its upper left. Without isLottie, only toastImage2Res
                // is shown and toastImageRes is unused.
                if(isLottie)
                {
                    // The Box spans the full width, so its child alignments are measured against
                    // the screen width less nothing. The Box is pushed 20 dp below the crown rows.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 85 dp side padding narrows the image to the middle of the full-width
                        // box.
                        Image(
                            painter = painterResource(
                                id = toastImage2Res
                            ),
                            contentDescription = "toast_man_image",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(horizontal = 85.dp)
                                .align(Alignment.Center)
                        )

                        // The animation is declared after the image, so it is drawn on top. The
                        // fixed 158 dp height and FillBounds stretch it to its bounds, and it is
                        // inset 28 dp from the start and 85 dp from the end.
                        LottieAnimateLoader(
                            rawId = toastImageRes,
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(158.dp)
                                .padding(start = 28.dp, end = 85.dp)
                                .align(Alignment.TopStart),
                            isLoop = true,
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
                else
                {
                    // In the non-Lottie branch, only toastImage2Res appears, with 25 dp above and
                    // below.
                    Image(
                        painter = painterResource(
                            id = toastImage2Res
                        ),
                        contentDescription = "toast_man_image",
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 25.dp)
                    )
                }


                // This is the same stacked animation-and-text button as in the vertical dialog.
                // Here it reads the boldFontFamily value instead of calling getBoldFontFamily().
                if(isLottieButton)
                {
                    // The Box is inset 50 dp on each side, so the button animation and its label
                    // share a centred, narrowed area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 50.dp)
                            .wrapContentHeight(),
                        contentAlignment = Alignment.Center
                    ) {

                        // The looping brown button animation is drawn beneath the label.
                        LottieAnimateLoader(
                            rawId = R.raw.button_brown_275x55,
                            modifier = Modifier
                                .wrapContentSize(),
                            isLoop = true,
                        )

                        // Only this column is clickable. Its tap area is the full Box width and
                        // the height of the label.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onConfirmClick() },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The label is white W700 bold at 21 non-scaled.
                            Text(
                                text = confirmText,
                                color = Color.White,
                                fontSize = 21.getNonScaledSp(),
                                fontWeight = FontWeight.W700,
                                fontFamily = boldFontFamily
                            )
                        }
                    }
                }
                else
                {
                    // onConfirmClick is wrapped in a new lambda here, while the vertical dialog
                    // passes it directly. Either way, the click reaches onConfirmClick with
                    // nothing else run.
                    ToastEnglishButton( modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp), text = confirmText, cornerRadius = 15, shadowHeight = 5, fontSize = 21, onClick = { onConfirmClick() })
                }

                // The countdown texts appear only with isShowTimer. The timer state is created
                // above in either case, always from duration.
                if(isShowTimer)
                {
                    // The countdown title is read through getString with a resource id and shown
                    // in W700 at size 16.
                    BoldText(
                        text = getString(R.string.count_down_title),
                        color = colorFFDDAF78,
                        fontSize = 16,
                        fontWeight = FontWeight.W700,
                        modifier = Modifier.padding(top = 20.dp),
                    )

                    // The remaining milliseconds are split into four whole-number fields for
                    // count_down_timer: days, hours within the day, minutes within the hour, and
                    // seconds within the minute. Each field subtracts the larger unit already
                    // counted. For example, 90,061,000 ms gives 1 day, 25 − 24 = 1 hour, 1,501 −
                    // 1,500 = 1 minute and 90,061 − 90,060 = 1 second. With a duration of 48
                    // hours, the timer starts at 172,800,000 ms.
                    BoldText(
                        text = String.format(getString(R.string.count_down_timer),
                            TimeUnit.DAYS.toDays(TimeUnit.MILLISECONDS.toDays(countDownTimerState.value)),
                            //hours
                            TimeUnit.MILLISECONDS.toHours(countDownTimerState.value) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(countDownTimerState.value)),
                            //minute
                            TimeUnit.MILLISECONDS.toMinutes(countDownTimerState.value) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(countDownTimerState.value)
                            ),
                            //seconds
                            TimeUnit.MILLISECONDS.toSeconds(countDownTimerState.value) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
                                countDownTimerState.value)
                            ),
                            ),

                        color = colorFFDDAF78,
                        fontSize = 21,
                        fontWeight = FontWeight.W700,
                        modifier = Modifier.padding(top = 20.dp),
                    )
                }

            }

        }
    }
}

/**
 * CommonTwoVerticalButtonDialog under the map dialogs' names: the green button confirms, the red
 * text (and back press) goes to onDismissRequest. The two focus flags are accepted but draw
 * nothing extra.
 */
@Composable
fun CommonTwoVerticalButtonDialog(
    titleText: String,
    message: String,
    animationOrImage: Int,
    buttonTextGreen0CC853: String,
    buttonTextRedFFEC111A: String,
    isAnimation: Boolean = false,
    shouldFocusYellowFFFFE373: Boolean = false,
    isFocusGreenToast: Boolean = false,
    onGreenButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) = CommonTwoVerticalButtonDialog(
    titleText = titleText,
    contentText = message,
    toastImageRes = animationOrImage,
    confirmText = buttonTextGreen0CC853,
    giveText = buttonTextRedFFEC111A,
    isLottie = isAnimation,
    onConfirmClick = onGreenButtonClick,
    onGiveUpClick = onDismissRequest
)

/**
 * LimitTimeActivationDialog under the map dialog's names: the heart animation over the toast man
 * (isTimeDownToLimitActivation) and the countdown (isShowTimeDown).
 */
@Composable
fun LimitTimeActivationDialog(
    titleText: String,
    message: AnnotatedString,
    unlimitedHeart: String,
    unlimitedFunction: String,
    loveTopAnimation: Int,
    loveJumpAnimation: Int,
    buttonText: String,
    isTimeDownToLimitActivation: Boolean = false,
    isShowTimeDown: Boolean = false,
    duration: Int,
    onConfirmClick: () -> Unit,
) = LimitTimeActivationDialog(
    headerText = titleText,
    titleText = message,
    contentText = unlimitedHeart,
    contentText2 = unlimitedFunction,
    toastImageRes = loveTopAnimation,
    toastImage2Res = loveJumpAnimation,
    confirmText = buttonText,
    isLottie = isTimeDownToLimitActivation,
    isShowTimer = isShowTimeDown,
    duration = duration,
    onConfirmClick = onConfirmClick
)
