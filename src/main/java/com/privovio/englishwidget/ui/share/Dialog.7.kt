package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF333333
import com.privovio.englishwidget.ui.theme.colorFFFBE27B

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
    // With the platform default width off, the dialog window can span the full screen width. The
    // card's side margins then come only from its own 25.dp padding.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false
    )

    // Any dismissal other than the buttons, such as back press or a tap outside, is reported as a
    // refusal through disAllowEvent.
    Dialog(
        onDismissRequest = {
            disAllowEvent.invoke()
        },
        properties = properties
    ) {
        if (hiddenBackgroundDim) {
            // The cast assumes this content is hosted in the Dialog window, whose view parent
            // implements DialogWindowProvider. Because `as` is an unchecked cast, any other host
            // throws ClassCastException.
            val view = LocalView.current
            // If we want to hidden Dialog background dim
            var dialogWindowProvider = view.parent as DialogWindowProvider
            // This runs in the composition body, so it is reapplied on every recomposition. A dim
            // amount of 0 removes only the backdrop shading; taps outside the card still reach the
            // dialog.
            dialogWindowProvider.window.setDimAmount(0.0f)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Padding comes before clip and background, so the white rounded card is inset 25.dp
            // on each side. If the background were moved ahead of the padding, the margins would
            // be painted white too.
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
                    // The click handler sits on the enclosing full-width column, so the whole
                    // strip is tappable, not just the label. Its 12.dp top and 4.dp bottom corners
                    // pair with the button below to read as one group.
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
                    // The 6.dp top and 20.dp bottom padding come before background and clickable,
                    // so those gaps are neither painted nor tappable.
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
