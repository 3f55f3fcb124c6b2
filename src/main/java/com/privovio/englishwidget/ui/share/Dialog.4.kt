package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.ColorFF65A3FF
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFFFC634

@Composable
fun QuizLeaveDialog(
    leftButtonEvent: () -> Unit,
    rightButtonEvent: () -> Unit,
) {
    // The left button confirms leaving and the right one keeps learning; both events pass through
    // unchanged.
    ToastEnglishDialog(
        title = getString(R.string.leave_confirmation_prompt),
        description = getString(R.string.quiz_restart_warning),
        leftButtonName = getString(R.string.confirm_exit),
        rightButtonName = getString(R.string.continue_learning_button),
        leftButtonEvent = leftButtonEvent,
        rightButtonEvent = rightButtonEvent
    )
}

/**
 * imgId must be a drawable resource id; it defaults to the toeic_plan drawable.
 */
@Composable
fun BlueBackgroundPictureDialog(
    title: String,
    description: String,
    imgId:Int= R.drawable.toeic_plan,
    onDismiss: () -> Unit,
    onClick: () -> Unit) {
    // A tap outside or a back press calls only onDismiss, never onClick.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = true
        )
    ) {
        // Clip comes before background so the blue fill follows the rounded corners; swapped, the
        // corners would paint square.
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
            Image(
                painter = painterResource(id = imgId),
                contentDescription = "",
                modifier = Modifier.padding(top = 2.dp, bottom = 16.dp)
            )
            // The button runs onClick first and then onDismiss, so the caller never has to close
            // the dialog itself after the action.
            ToastEnglishButton(
                name = getString(R.string.goto_settings),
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
