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
    // The dialog stays shown while this is composed, so dismissEvent must make the caller stop
    // composing it. With the default no-op, back presses and outside taps change nothing. Keying
    // remember on the event rebuilds the wrapper only when a different lambda is passed.
    Dialog(onDismissRequest = remember(dismissEvent) { { dismissEvent() } }) {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Button(
                    onClick = remember(leftButtonEvent, dismissEvent) {
                        {
                            // The button's own event runs before dismissal. If it throws,
                            // dismissEvent is skipped.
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
                    Text(text = leftButtonText)
                }
                // The left button already took half the row, so fillMaxWidth here fills only what
                // remains. On a 300dp row, each button gets 150dp. Unlike the left button, this
                // one has no elevation.
                Button(
                    onClick = remember(rightButtonEvent, dismissEvent) {
                        {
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
                    Text(text = rightButtonText)
                }
            }
        }
    }
}
