package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.common.ToastEnglishOutLinedButton
import com.privovio.englishwidget.ui.theme.BoldFontFamily
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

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
    // Back press and taps outside the card go to onGiveUpClick, so dismissal, the close icon and
    // the second button all end in the same callback.
    Dialog(
        onDismissRequest = onGiveUpClick,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Fills the dialog window so the card can be centred vertically whatever its height.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Padding comes before clip and background, so the 25dp stays transparent and only the
            // inner area is white with rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .clip(RoundedCornerShape(25.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Stacks the close icon over the content column; the icon is declared after the
                // column so it draws on top.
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
                        // The 20dp horizontal padding adds to the column's 18dp, keeping a long
                        // title further from the card edge than the body text.
                        BoldText(
                            modifier = Modifier
                                .padding(top = 40.dp, bottom = 15.dp)
                                .padding(horizontal = 20.dp),
                            text = titleText,
                            color = titleTextColor,
                            fontSize = 32
                        )
                        BoldText(
                            text = contentText,
                            color = contentTextColor,
                            fontSize = contentTextSize
                        )
                        // toastImageRes is read as a raw Lottie resource when isLottie is true and
                        // as a drawable otherwise, so the two must match. The animation gets no
                        // vertical padding, unlike the image's 25dp.
                        if (isLottie) {
                            LottieAnimateLoader(
                                rawRes = toastImageRes,
                                modifier = Modifier
                                    .wrapContentSize(),
                                restartOnPlay = true,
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

                        if (isLottieButton) {
                            // The animated button background and the label are layered in this
                            // box; the label column is centred over the animation.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 50.dp)
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                LottieAnimateLoader(
                                    rawRes = R.raw.button_brown_275x55,
                                    modifier = Modifier
                                        .wrapContentSize(),
                                    restartOnPlay = true
                                )
                                // Taps register only on this column, which is as wide as the box
                                // but only as tall as the label text.
                                Column(modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = onConfirmClick),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = confirmText,
                                        color = Color.White,
                                        fontSize = getNonScaledSp(number = 21),
                                        fontWeight = FontWeight.W700,
                                        fontFamily = BoldFontFamily
                                    )
                                }
                            }
                        } else {
                            ToastEnglishButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp),
                                text = confirmText,
                                verticalPadding = 15,
                                elevation = 5,
                                fontSize = 21,
                                onClick = onConfirmClick
                            )
                        }

                        if (showOutlinedButton) {
                            ToastEnglishOutLinedButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 25.dp)
                                    .padding(top = 20.dp, bottom = 40.dp),
                                text = giveText,
                                verticalPadding = 15,
                                elevation = 5,
                                fontSize = 21,
                                onClick = onGiveUpClick
                            )
                        } else {
                            // Padding is applied before border and clickable, so the 20dp top and
                            // 40dp bottom spacing stays outside both the outline and the tap area.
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

                    if (showCloseButton) {
                        // Padding sits before clickable, so the 20dp inset from the top and end
                        // edges does not respond to taps.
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
