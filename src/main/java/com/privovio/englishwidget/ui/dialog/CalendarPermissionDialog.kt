/*
 * Shows a modal dialog that asks the user to turn on calendar access: a title, a subtitle, an
 * image, a hint on where to enable the permission, and a confirm button. It takes no permission
 * action itself and passes dismissal and the button press back to the caller through two
 * callbacks.
 */
package com.privovio.englishwidget.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

@Composable
fun CalendarPermissionDialog(
    onDismissClick: () -> Unit,
    openCalendarPermission: () -> Unit
) {
    // Back press or a tap outside only calls onDismissClick; the dialog stays on screen until the
    // caller stops composing it.
    Dialog(
        onDismissRequest = {
            onDismissClick()
        }
    ) {
        // Clip comes before background so the white fill takes the rounded corners; padding comes
        // last so content sits 25dp inside the card.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(30.dp))
                .background(Color.White)
                .padding(25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(
                text = getString(R.string.add_calendar),
                textColor = colorFFDDAF78,
                textSize = 26
            )
            BoldText(
                text = getString(R.string.no_forget_word),
                textColor = colorFF896335,
                textSize = 22
            )
            Image(
                painter = painterResource(id = R.drawable.open_calendar),
                contentDescription = getString(R.string.add_calendar)
            )
            // String.format puts the app name into the placeholder of the open_permission_route
            // text, so the hint names this app.
            BoldText(
                modifier = Modifier
                    .padding(
                        top = 10.dp
                    ),
                text = String.format(
                    getString(R.string.open_permission_route),
                    getString(R.string.app_name)
                ),
                textColor = colorFF969696,
                textSize = 13
            )
            // The trailing lambda is the button's click handler; it does not close the dialog
            // itself.
            ToastEnglishButton(
                text = getString(R.string.allow_permission),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
            ) {
                openCalendarPermission()
            }
        }
    }
}

@Preview
@Composable
fun CalendarPermissionDialogPreview() {
    // The trailing empty lambda binds to openCalendarPermission, so the preview renders with no-op
    // callbacks.
    CalendarPermissionDialog(onDismissClick = {}) {}
}
