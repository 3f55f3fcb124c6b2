package com.privovio.englishwidget.ui.share

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.getBoldFontFamily
import com.privovio.englishwidget.ui.theme.getColorFF896335
import com.privovio.englishwidget.ui.theme.getColorFF969696
import com.privovio.englishwidget.ui.theme.getColorFFDDAF78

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
    // Back press and outside taps count as giving up, so onGiveUpClick can come from this, the
    // give-up text or the close icon. Callers get no way to tell these apart.
    Dialog(
        onDismissRequest = {
            onGiveUpClick()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The clip comes before the background so the white fill follows the 25.dp rounded
                // corners. Swapping them would paint square corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(25.dp))
                        .background(if (isTransparent) Color.Transparent else Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A Box lets the close icon overlay the content's top-end corner. It is
                    // declared after the Column so it draws on top of it.
                    Box(
                        modifier = Modifier
                            .wrapContentSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // With isTransparent the card background disappears, so every text
                            // switches to white to stay visible over whatever the dialog covers.
                            BoldText(
                                text = titleText,
                                color = if (isTransparent) Color.White else getColorFF896335(),
                                fontSize = 32,
                                modifier = Modifier
                                    .padding(top = 40.dp, bottom = 15.dp)
                                    .padding(horizontal = 20.dp)
                            )

                            BoldText(
                                text = contentText,
                                color = if (isTransparent) Color.White else getColorFF969696(),
                                fontSize = 17
                            )

                            // The same toastImageRes goes either to LottieAnimateLoader or to
                            // painterResource. The resource type must therefore match isLottie.
                            if (isLottie) {
                                LottieAnimateLoader(
                                    resId = toastImageRes,
                                    modifier = Modifier.wrapContentSize(),
                                    repeat = true
                                )
                            } else {
                                Image(
                                    painter = painterResource(id = toastImageRes),
                                    contentDescription = "toast_man_image",
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(vertical = 25.dp),
                                )
                            }

                            if (isLottieButton) {
                                Box(modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 50.dp)
                                    .wrapContentHeight(), contentAlignment = Alignment.Center) {
                                    // The animation is placed first so the confirm text in the
                                    // Column below draws over it.
                                    LottieAnimateLoader(modifier = Modifier.wrapContentSize(), resId = R.raw.button_brown_275x55, repeat = true)
                                    // Only this Column handles the confirm click. It spans the
                                    // full width but is only as tall as the text, so taps on the
                                    // animation above or below the text do nothing.
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                onConfirmClick()
                                            },
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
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
                                ToastEnglishButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 25.dp),
                                    text = confirmText,
                                    cornerRadius = 15,
                                    elevation = 5,
                                    fontSize = 21,
                                    onClick = onConfirmClick
                                )
                            }

                            // Padding sits before clickable, so the 20.dp above and 40.dp below
                            // the give-up text are not part of its touch area.
                            BoldText(
                                text = giveText,
                                color = if (isTransparent) Color.White else getColorFFDDAF78(),
                                fontSize = 21,
                                modifier = Modifier
                                    .padding(top = 20.dp, bottom = 40.dp)
                                    .clickable {
                                        onGiveUpClick()
                                    }
                            )
                        }

                        if (showCloseButton) {
                            // As with the give-up text, the 20.dp padding lies outside the
                            // clickable area. The icon keeps the brown tint even when
                            // isTransparent is set.
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "",
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(top = 20.dp, end = 20.dp)
                                    .align(Alignment.TopEnd)
                                    .clickable {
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
