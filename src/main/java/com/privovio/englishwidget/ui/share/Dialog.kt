/*
 * Builds the app's Compose dialogs: confirmation choices, promotional pictures, notification
 * permission prompts and a missing-app notice. Each function wraps its content in a platform
 * Dialog whose visibility belongs to the caller. The dialog shows while the caller keeps composing
 * it, and onDismissRequest or the button lambdas only report taps so the caller can stop composing
 * it. Most layouts follow one recipe: a white card clipped to rounded corners, bold title text, an
 * image and one or two buttons, built from the shared BoldText, NormalText and ToastEnglishButton
 * widgets. ShowWordWidgetDialog instead reads its own visibility flag from WordWidgetViewModel and
 * logs popup events through AppUserLogger. The previews at the end render sample instances with
 * empty callbacks.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFF555555
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.colorFFA5DEE4
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.privovio.englishwidget.BaseApplication
import com.privovio.englishwidget.WordWidgetViewModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WidgetEvent
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.ColorFF65A3FF
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFFFC634
import androidx.compose.ui.res.stringResource
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFFEDBD
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.common.ToastEnglishOutLinedButton
import com.privovio.englishwidget.ui.theme.BoldFontFamily
import com.privovio.englishwidget.ui.theme.ColorFF969696
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogWindowProvider
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF333333
import com.privovio.englishwidget.ui.theme.colorFFFBE27B
import androidx.compose.foundation.layout.width
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

// Dialog with a title, an optional description and two buttons; each button also dismisses it.
@Composable
fun ToastEnglishDialog(
    title: String,
    description: String? = null,
    leftButtonText: String,
    rightButtonText: String,
    dismissEvent : () -> Unit = {},
    leftButtonEvent : () -> Unit = {},
    rightButtonEvent : () -> Unit = {}
){
    // onDismissRequest fires on back press or a tap outside. With the default empty dismissEvent
    // nothing hides the dialog, so a caller that omits it has to stop showing the dialog from
    // leftButtonEvent or rightButtonEvent.
    Dialog(
        onDismissRequest = dismissEvent
    ) {
        // clip comes before background so the white fill is cut to the 18dp rounded corners; with
        // the order reversed, the background would be painted with square corners outside the
        // clip.
        Column(Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally){
            // The title sits 19dp below the card's top edge and 10dp above the description, or
            // above the divider when there is no description.
            BoldText(
                text = title,
                color = colorFF555555,
                fontSize = 17,
                modifier = Modifier.padding(top = 19.dp, bottom = 10.dp)
            )
            // A null description drops the text and its padding, so the divider then follows the
            // title's 10dp bottom padding directly.
            description?.let {
                NormalText(
                    text = it,
                    color = colorFF555555,
                    fontSize = 14,
                    modifier = Modifier.padding(bottom = 10.dp)
                )
            }
            // The divider separates the text block from the fixed-height button row.
            Divider()
            // The row is fixed at 55dp, and both buttons reach that height through fillMaxHeight.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // fillMaxWidth(0.5f) takes half the row's width, and the right button then fills
                // what is left, so on a 300dp row each gets 150dp. The click runs the caller's
                // action first and dismissEvent second, in the same handler.
                Button(onClick = {
                    leftButtonEvent()
                    dismissEvent()
                }, colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()) {
                    // The label is plain Text, so its colour is the content colour that
                    // ButtonDefaults.buttonColors derives for the white background.
                    Text(text = leftButtonText)
                }
                // Inside a Row, fillMaxWidth here means the width remaining after the left button
                // was measured, not the whole row.
                Button(onClick = {
                    rightButtonEvent()
                    dismissEvent()
                }, colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    Text(text = rightButtonText)
                }
            }
        }
    }
}

/**
 * 單一按鈕彈窗
 *
 * @param title 標題
 * @param description 描述訊息
 * @param buttonText 按鈕名稱
 * @param dismissEvent 退出事件
 * @param buttonEvent 按鈕被點擊
 */
@Composable
fun ToastEnglishSingleButtonDialog(
    title: String,
    description: String? = null,
    buttonText: String,
    dismissEvent: () -> Unit = {},
    buttonEvent: () -> Unit = {}
) {
    // Back press or an outside tap reports through dismissEvent, which the button also calls after
    // buttonEvent. The default empty lambda leaves hiding the dialog to the caller.
    Dialog(
        onDismissRequest = { dismissEvent() },
    ) {
        // Same rounded white card as ToastEnglishDialog, but ending in one full-width button
        // instead of a split row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            BoldText(
                modifier = Modifier.padding(top = 19.dp, bottom =  10.dp),
                text = title,
                color = colorFF555555,
                textSize = 17,
            )

            // The description gets 15dp side padding on top of its 10dp bottom padding, keeping
            // long text inset from the card edges. A null description omits it.
            description?.let {
                NormalText(
                    text = it,
                    color = colorFF555555,
                    textSize = 14,
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .padding(horizontal = 15.dp),
                )
            }

            Divider()

            // The button spans the card width, and its click runs buttonEvent first, then
            // dismissEvent.
            Button(
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                onClick = {
                    buttonEvent()
                    dismissEvent()
                }) {
                // Using BoldText rather than Text gives the label an explicit colour instead of
                // the button's default content colour.
                BoldText(
                    text = buttonText,
                    color = colorFFA5DEE4,
                    textSize = 16,
                )
            }

        }

    }
}

/**
 * Editor preview with string resources and a sample description. Both callbacks are empty, so
 * clicks do nothing in the preview.
 */
@Composable
@Preview
private fun ToastEnglishSingleButtonDialogPreview() {

    ToastEnglishSingleButtonDialog(
        title = getString(R.string.team_join_success),
        description = "一人は一度に一つのチ    ームしか参加できません！",
        buttonText = getString(R.string.confirm),
        dismissEvent = {},
        buttonEvent = {},
    )
}

/*
 * Shows the word widget dialog when the view model says so, logs the popup
 * once, and draws the dialog's two images.
 */
@Composable
fun ShowWordWidgetDialog(
    model: WordWidgetViewModel = koinViewModel()
) {
    // The context is captured during composition so the forward image's click can navigate with it
    // later.
    val context = LocalContext.current
    // The logger is resolved through Koin injection rather than passed in.
    val logger: AppUserLogger = get()

    // collectAsState subscribes to the view model's flag, so this function recomposes and the
    // dialog appears or disappears whenever the flag changes.
    if (model.showWordWidgetDialog.collectAsState().value) {
        // Keyed on Unit, the effect runs once each time this branch enters composition, not on
        // every recomposition. If the flag goes false and then true again, the show event is
        // logged again.
        LaunchedEffect(key1 = Unit, block = {
            logger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetPopupShow())
        })
        // The empty onDismissRequest ignores back press and outside taps, so the forward image
        // below is the only way to close this dialog.
        Dialog(onDismissRequest = { }) {
            // The Box stacks the two images, letting the forward image overlay the bottom-right
            // corner of the picture.
            Box {
                // FillWidth scales the picture to the dialog width. The 27dp bottom padding
                // extends the Box below the picture, and the forward image, aligned to the Box's
                // bottom end, sits in or over that strip.
                Image(
                    painter = painterResource(id = R.drawable.word_widget_dialog),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 27.dp),
                    contentScale = ContentScale.FillWidth
                )

                Image(painter = painterResource(id = R.drawable.ic_forward),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp)
                        .clickable {
                            // The flag is cleared first so the dialog leaves composition on the
                            // next recomposition. The tap is then logged, and the widget page
                            // opens using the context captured above.
                            model.setIsShowWordWidgetDialog(false)
                            logger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetPopupTapped())
                            BaseApplication.goToAppWidgetPage(context)
                        }

                )
            }

        }
    }


}

/**
 * Wraps ToastEnglishDialog with the quiz-exit strings. No dismissEvent is passed, so back press
 * and outside taps reach its empty default, and each button runs only its own event followed by
 * that empty default.
 */
@Composable
fun QuizLeaveDialog(
    leftButtonEvent: () -> Unit,
    rightButtonEvent: () -> Unit,
) {
    ToastEnglishDialog(
        title = getString(R.string.leave_confirmation_prompt),
        description = getString(R.string.quiz_restart_warning),
        leftButtonText = getString(R.string.confirm_exit),
        rightButtonText = getString(R.string.continue_learning_button),
        leftButtonEvent = leftButtonEvent,
        rightButtonEvent = rightButtonEvent
    )
}

/**
 * Shows a title, a yellow description and a picture on a blue rounded card, with one settings
 * button. imgId must be a drawable resource id.
 */
@Composable
fun BlueBackgroundPictureDialog(
    title: String,
    description: String,
    imgId:Int= R.drawable.toeic_plan,
    onDismiss: () -> Unit,
    onClick: () -> Unit) {
    // dismissOnClickOutside = true makes an outside tap call onDismiss, just as back press does.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = true
        )
    ) {
        // The column sets no width modifier, so its width follows its widest child within the
        // dialog's limits. Clip before background gives the blue card its 41dp rounded corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(41.dp))
                .background(ColorFF65A3FF),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally, // 横向置中
        ) {
            BoldText(
                modifier = Modifier.padding(top = 40.dp), // 增加上边距
                text = title,
                color = Color.White,
                fontSize = 33,
            )

            BoldText(
                text = description,
                color = ColorFFFFC634,
                fontSize = 23,
            )
            // The picture is drawn at its intrinsic size, with only 2dp above and 16dp below it.
            Image(
                painter = painterResource(id = imgId),
                contentDescription = "",
                modifier = Modifier.padding(top = 2.dp, bottom = 16.dp)
            )
            // The click runs onClick before onDismiss. The 86dp bottom padding forms the card's
            // bottom margin under the button.
            ToastEnglishButton(
                text = getString(R.string.goto_settings),
                backgroundColor = ColorFFFFC634,
                textColor = ColorFF896335,
                modifier = Modifier.padding(bottom = 86.dp),
                onClick = {
                    onClick()
                    onDismiss()
                }
            )
        }
    }
}

/**
 * Same layout idea as BlueBackgroundPictureDialog, but on a light card whose heading and body are
 * two fixed drawable images, with one start-test button.
 */
@Composable
fun TestToeicLevelDialog(
    onDismiss: () -> Unit,
    onClick: () -> Unit,
) {

    // An outside tap or back press calls onDismiss. The button below calls onDismiss too, after
    // onClick.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = true
        )
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(41.dp))
                .background(ColorFFFFEDBD),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier.padding(top = 40.dp),
                painter = painterResource(id = R.drawable.toeic_plan_text),
                contentDescription = null
            )
            Image(
                modifier = Modifier.padding(vertical = 10.dp),
                painter = painterResource(id = R.drawable.test_introduction_2),
                contentDescription = null
            )
            // Modifier order sets the geometry. The 86dp bottom padding is applied outermost,
            // fillMaxWidth takes the width left inside it, and the inner 33dp and 16dp padding
            // shrink the button within that. With 300dp available, the button is 234dp wide and
            // ends 102dp above the card's bottom.
            Button(
                // Runs the caller's action and closes the dialog
                onClick = {
                    onClick()
                    onDismiss()
                },
                modifier = Modifier
                    .padding(bottom = 86.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 33.dp, vertical = 16.dp),
                shape = RoundedCornerShape(30.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = ColorFFDDAF78,
                    contentColor = Color.White
                )
            ) {
                // The explicit white text colour matches the contentColor already set in the
                // button colours.
                Text(
                    text = stringResource(id = R.string.button_start_test),
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * 兩個按鈕 for 彈跳視窗、訊息視窗
 */
@Composable
fun CommonTwoVerticalButtonDialog(
    titleText: String,
    titleTextColor: Color = ColorFF896335,
    contentText: AnnotatedString,
    contentTextColor: Color = ColorFF969696,
    contentTextSize: Int = 17,
    toastImageRes: Int,
    confirmText: String,
    giveText: String,
    isLottie: Boolean = false,
    isLottieButton: Boolean = false,
    showCloseButton: Boolean = false,
    showOutlinedButton: Boolean = false,
    onConfirmClick: () -> Unit,
    onGiveUpClick: () -> Unit
) {
    // Back press and outside taps call onGiveUpClick, the same callback as the secondary button
    // and the close icon, so every exit counts as giving up. usePlatformDefaultWidth = false
    // removes the platform width cap, letting the layout below set its own 25dp side margins.
    Dialog(
        onDismissRequest = onGiveUpClick,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The full-size Box centres the card inside the uncapped dialog window.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The card keeps 25dp from each side of the window, and clip precedes background so
            // the white fill takes the 25dp rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .clip(RoundedCornerShape(25.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This Box exists so the optional close icon can overlay the top-right corner of
                // the content column.
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Title padding stacks: 40dp above, 15dp below, and 20dp on each side,
                        // inside the column's own 18dp.
                        BoldText(
                            modifier = Modifier
                                .padding(top = 40.dp, bottom = 15.dp)
                                .padding(horizontal = 20.dp),
                            text = titleText,
                            color = titleTextColor,
                            fontSize = 32
                        )
                        // contentText is an AnnotatedString, so callers can style spans within it,
                        // while colour and size apply to the whole text.
                        BoldText(
                            annotatedString = contentText,
                            color = contentTextColor,
                            fontSize = contentTextSize
                        )
                        // toastImageRes is read as a raw Lottie resource when isLottie is true and
                        // as a drawable otherwise, so the id has to match the flag. The Lottie
                        // version loops.
                        if (isLottie) {
                            LottieAnimateLoader(
                                rawId = toastImageRes,
                                modifier = Modifier
                                    .wrapContentSize(),
                                isLoop = true,
                            )
                        } else {
                            Image(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(vertical = 25.dp),
                                painter = painterResource(id = toastImageRes),
                                contentDescription = "toast_man_image"
                            )
                        }

                        // With isLottieButton, the confirm button is a looping Lottie animation
                        // with the label stacked on top by the Box; otherwise it is a
                        // ToastEnglishButton.
                        if (isLottieButton) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 50.dp)
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                LottieAnimateLoader(
                                    rawId = R.raw.button_brown_275x55,
                                    modifier = Modifier
                                        .wrapContentSize(),
                                    isLoop = true
                                )
                                // The clickable Column spans the Box's width but only the label's
                                // height, so taps on the animation above or below the text do not
                                // call onConfirmClick.
                                Column(modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = onConfirmClick),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = confirmText,
                                        color = Color.White,
                                        fontSize = getNonScaledSp(sp = 21),
                                        fontWeight = FontWeight.W700,
                                        fontFamily = BoldFontFamily
                                    )
                                }
                            }
                        } else {
                            // Size values for ToastEnglishButton are passed as plain integers.
                            ToastEnglishButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp),
                                text = confirmText,
                                textVerticalPadding = 15,
                                shadowHeight = 5,
                                fontSize = 21,
                                onClick = onConfirmClick
                            )
                        }

                        // Both branches give the secondary action the same margins, with 40dp
                        // below it, and both call onGiveUpClick. showOutlinedButton only chooses
                        // ToastEnglishOutLinedButton with 5dp elevation over a bordered BoldText.
                        if (showOutlinedButton) {
                            ToastEnglishOutLinedButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp)
                                    .padding(top = 20.dp, bottom = 40.dp),
                                text = giveText,
                                textVerticalPadding = 15,
                                elevation = ButtonDefaults.elevation(5.dp),
                                textSize = 21,
                                onClick = onGiveUpClick
                            )
                        } else {
                            // border and clickable come after the padding, so the 100dp pill
                            // outline and the tap area both sit inside the 25dp side margins and
                            // the 20dp and 40dp vertical margins.
                            BoldText(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp)
                                    .padding(top = 20.dp, bottom = 40.dp)
                                    .border(
                                        1.dp,
                                        ColorFFDDAF78,
                                        RoundedCornerShape(100.dp)
                                    )
                                    .clickable(onClick = onGiveUpClick),
                                text = giveText,
                                color = ColorFFDDAF78,
                                fontSize = 21
                            )
                        }
                    }

                    // The close icon is placed after the column in the Box, so it draws on top of
                    // the title area at the top-right and calls onGiveUpClick like the other
                    // exits.
                    if (showCloseButton) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = 20.dp, end = 20.dp)
                                .align(Alignment.TopEnd)
                                .clickable(onClick = onGiveUpClick),
                            tint = ColorFF896335
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fake notification permission request dialog, which shows a message with two
 * choices: allow and not allow.
 */
@Composable
fun fakeNotificationPermissionRequestDialog(
    hiddenBackgroundDim :Boolean = false,
    allowEvent: () -> Unit,
    disAllowEvent: () -> Unit
) {
    // The uncapped width lets the 25dp margins below decide the card width.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false
    )

    // Back press or an outside tap counts as declining and calls disAllowEvent.
    Dialog(
        onDismissRequest = {
            disAllowEvent.invoke()
        },
        properties = properties
    ) {
        // The dialog window is reached by casting the composed view's parent to
        // DialogWindowProvider, and a dim amount of 0 removes the darkened backdrop. This runs on
        // each composition of the content while the flag is true.
        if (hiddenBackgroundDim) {
            val view = LocalView.current
            // If we want to hidden Dialog background dim
            var dialogWindowProvider = view.parent as DialogWindowProvider
            dialogWindowProvider.window.setDimAmount(0.0f)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Rounded white card with 18dp corners and 25dp side margins. Its message joins three
            // strings with single spaces and is given maxLines = 2.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 0.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // setting title image
                Image(
                    painter = painterResource(R.drawable.ic_notifications),
                    contentDescription = "notification_image",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 19.dp),
                )
                // setting allow description
                BoldText(
                    text = "${getString(R.string.allow)} ${getString(R.string.app_name)} ${getString(R.string.send_notifications)}",
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(horizontal = 28.dp)
                        .padding(top = 13.dp, bottom = 27.dp),
                    color = colorFF333333,
                    fontSize = 19,
                    maxLines = 2,
                )

                // Allow
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 21.dp)
                        .background(
                            color = colorFFFBE27B,
                            shape = RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 12.dp,
                                bottomEnd = 4.dp,
                                bottomStart = 4.dp,
                            )
                        )
                        .clickable(onClick = { allowEvent.invoke() }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both choices share a yellow background but mirror their corners, 12dp on the
                    // outer edges and 4dp where they meet, with a 6dp gap, so together they look
                    // like one split block. Each click area lies inside its column's 21dp side
                    // padding.
                    Text(
                        text = getString(R.string.allow),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 16.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.getNonScaledSp(),
                            fontWeight = FontWeight(500),
                            fontFamily = boldFontFamily,
                            lineHeight = 24.getNonScaledSp()
                        )
                    )
                }
                // Not allow
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 21.dp)
                        .padding(top = 6.dp, bottom = 20.dp)
                        .background(
                            color = colorFFFBE27B,
                            shape = RoundedCornerShape(
                                topStart = 4.dp,
                                topEnd = 4.dp,
                                bottomEnd = 12.dp,
                                bottomStart = 12.dp,
                            )
                        )
                        .clickable(onClick = { disAllowEvent.invoke() }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This label uses the same style as Allow. Its column's click calls
                    // disAllowEvent, the same callback that dismissing the dialog calls.
                    Text(
                        text = getString(R.string.not_allow),
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 16.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.getNonScaledSp(),
                            fontWeight = FontWeight(500),
                            fontFamily = boldFontFamily,
                            lineHeight = 24.getNonScaledSp()
                        )
                    )
                }
            }
        }
    }
}

// Asks the user to enable notifications; dismissing or tapping close calls disAllowEvent,
// the button calls goSetting.
@Composable
fun askUserOpenNotificationPermissionDialog(
    disAllowEvent : () -> Unit,
    goSetting : () -> Unit
) {
    Dialog(
        onDismissRequest = { disAllowEvent() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        // usePlatformDefaultWidth = false above means this Box, filling the window, centres the
        // card, and the 25dp margins set the card's width.
        Box (modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            // Clip before background rounds the white card to 18dp.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White)
            ){
                // The Box overlays the close icon and the bottom-start image on top of the content
                // column.
                Box (modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center){
                    Column (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ){
                        // The title and body are each given maxLines = 2, with 53dp above the
                        // title and 21dp below the body.
                        BoldText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 25.dp)
                                .padding(top = 53.dp, bottom = 18.dp),
                            text = getString(R.string.send_notifications),
                            color = colorFF896335,
                            textSize = 22,
                            maxLines = 2
                        )

                        BoldText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 25.dp)
                                .padding(bottom = 21.dp),
                            text = getString(R.string.open_setting_notification_content),
                            color = colorFFDDAF78,
                            textSize = 16,
                            maxLines = 2
                        )

                        // The two instruction images scale differently, Crop for the first and Fit
                        // for the second, and each has its own side padding.
                        Image(
                            painter = painterResource(R.drawable.img_notification_setting),
                            contentDescription = "notification_image",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 42.dp, end = 32.dp),
                            contentScale = ContentScale.Crop
                        )

                        Image(
                            painter = painterResource(R.drawable.img_notification_switch),
                            contentDescription = "notification_image_2",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 25.dp, end = 32.dp, bottom = 28.dp),
                            contentScale = ContentScale.Fit
                        )

                        // The button calls goSetting only, not disAllowEvent, so the dialog stays
                        // shown until the caller stops composing it.
                        ToastEnglishButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 27.dp),
                            text = getString(R.string.go_setting_enable_notification),
                            textVerticalPadding = 15,
                            cornerRadius = 5,
                            textSize = 17,
                            onClick = { goSetting() }
                        )
                    }

                    // Placed after the column in the Box, the close icon overlays the card's
                    // top-right corner.
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = 23.dp, end = 25.dp)
                            .align(Alignment.TopEnd)
                            .clickable { disAllowEvent() },
                        tint = colorFF896335
                    )

                    // Aligned to the Box's bottom start, the 80dp-wide image is lifted by 170dp of
                    // bottom padding and inset 5dp from the start, so it overlaps the column's
                    // content rather than sitting at the card's bottom.
                    Image(
                        painter = painterResource(R.drawable.toast_mobile),
                        contentDescription = "toast_man",
                        modifier = Modifier
                            .width(80.dp)
                            .wrapContentHeight()
                            .align(Alignment.BottomStart)
                            .padding(start = 5.dp, bottom = 170.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * APP 未安裝的提示視窗
 *
 */
@Composable
fun appNotInstallDialog(
    onClose: () -> Unit,
    goShare: () -> Unit
) {
    // Back press, outside taps and the close icon all call onClose. usePlatformDefaultWidth =
    // false lets the 25dp margins below set the card width.
    Dialog(onDismissRequest = { onClose() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Start alignment has no visible effect here, because the inner column fills the card
            // width and centres its own children.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Title and body are each given maxLines = 2, with the same spacing as the
                        // notification settings dialog.
                        BoldText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 25.dp)
                                .padding(top = 53.dp, bottom = 18.dp),
                            text = getString(R.string.app_not_install_title),
                            color = colorFF896335,
                            fontSize = 24,
                            maxLines = 2,
                        )
                        BoldText(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 25.dp)
                                .padding(bottom = 21.dp),
                            text = getString(R.string.app_not_install_content),
                            color = colorFF896335,
                            fontSize = 18,
                            maxLines = 2,
                        )
                        // The image is cropped to its wrapped size, with asymmetric 42dp and 32dp
                        // side padding.
                        Image(
                            painter = painterResource(id = R.drawable.toastman_app_not_install),
                            contentDescription = "notification_image",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 42.dp, end = 32.dp),
                            contentScale = ContentScale.Crop
                        )
                        // The button calls goShare alone and does not close the dialog; hiding it
                        // is left to the caller.
                        ToastEnglishButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 27.dp),
                            text = getString(R.string.try_another_way),
                            fontSize = 15,
                            textVerticalPadding = 5,
                            cornerRadius = 18,
                            onClick = goShare
                        )
                    }
                    // Placed after the column in the Box, the close icon overlays the card's
                    // top-right corner.
                    Icon(
                        painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        tint = colorFF896335,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(
                                end = 25.dp,
                                top = 23.dp,

                                )
                            .align(Alignment.TopEnd)
                            .clickable {
                                onClose()
                            }
                    )
                }
            }
        }
    }
}

/**
 * Preview with a looping Lottie image and the close icon enabled. All callbacks are empty.
 */
@Preview
@Composable
private fun CommonTwoVerticalButtonDialogPreview() {
    CommonTwoVerticalButtonDialog(
        titleText = getString(R.string.congratulations_to_winning_score),
        contentText = getString(
            R.string.congratulations_complete_daily_task_winning_score
        ),
        toastImageRes = R.raw.toast_man_superman_star,
        confirmText = getString(R.string.go_to_grade_level),
        giveText = getString(R.string.i_understand_button),
        showCloseButton = true,
        isLottie = true,
        onConfirmClick = { },
        onGiveUpClick = { },
    )

}

    /**
     * Preview with the default backdrop dim and empty callbacks.
     */
    @Preview
@Composable
private fun fakeNotificationPermissionRequestDialogPreview() {

    fakeNotificationPermissionRequestDialog(allowEvent = {
    }, disAllowEvent = {
    })
}

    /**
     * Preview of the missing-app dialog with empty callbacks.
     */
    @Preview
@Composable
private fun appNotInstallDialogPreview() {
    appNotInstallDialog(onClose = {
    }, goShare = {
    })
}
