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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

// Asks the user to enable notifications; dismissing or tapping close calls disAllowEvent,
// the button calls goSetting.
@Composable
fun askUserOpenNotificationPermissionDialog(
    disAllowEvent : () -> Unit,
    goSetting : () -> Unit
) {
    // usePlatformDefaultWidth = false removes the platform's dialog width cap, so the card's width
    // comes from the 25dp side padding below.
    Dialog(
        onDismissRequest = { disAllowEvent() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        // The full-size Box centres the card in the now unconstrained dialog window.
        Box (modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            // clip comes before background so the white fill takes the 18dp rounded corners. In
            // the reverse order the corners would be drawn square.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White)
            ){
                // The Box stacks the close icon and the mascot image over the content column.
                // Later children draw on top, so both must stay after the column.
                Box (modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center){
                    Column (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ){
                        // Title and body are each limited to two lines so long translations cannot
                        // push the images and button down.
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

                        ToastEnglishButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 27.dp),
                            text = getString(R.string.go_setting_enable_notification),
                            verticalPadding = 15,
                            radius = 5,
                            textSize = 17,
                            onClick = { goSetting() }
                        )
                    }

                    // Tapping close calls the same disAllowEvent as an outside dismiss, so both
                    // exits behave alike. clickable is applied after the padding, so only the icon
                    // itself, not its 23dp/25dp margin, takes taps.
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

                    // The 80dp width is set before the padding, so the 5dp start padding comes out
                    // of it, leaving 75dp for the drawing. The 170dp bottom padding lifts it from
                    // the Box's bottom-left corner to overlap the content above the button.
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
