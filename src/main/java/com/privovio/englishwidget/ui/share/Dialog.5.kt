package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFFEDBD

/**
 * Tapping outside or pressing back calls onDismiss only; the button calls onClick and then
 * onDismiss.
 */
@Composable
fun TestToeicLevelDialog(
    onDismiss: () -> Unit,
    onClick: () -> Unit,
) {

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = true
        )
    ) {
        // Clip comes before background so the fill stays inside the 41dp rounded shape; swapping
        // them would paint square corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(41.dp))
                .background(ColorFFFFEDBD),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both images have no content description, so accessibility services treat them as
            // decorative.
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
            // All of these paddings sit outside the button's shape: it spans the full width less
            // 33dp per side, with 16 + 86 = 102dp of space below it.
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
                Text(
                    text = stringResource(id = R.string.button_start_test),
                    color = Color.White,
                )
            }
        }
    }
}
