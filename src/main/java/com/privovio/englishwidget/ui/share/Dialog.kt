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
    Dialog(
        onDismissRequest = dismissEvent
    ) {
        // Clip comes before background so the white fill follows the 18dp rounded corners instead
        // of painting square edges.
        Column(Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally){
            BoldText(
                text = title,
                color = colorFF555555,
                fontSize = 17,
                modifier = Modifier.padding(top = 19.dp, bottom = 10.dp)
            )
            // A null description leaves out the text and its bottom padding entirely, so the
            // divider sits right under the title.
            description?.let {
                NormalText(
                    text = it,
                    color = colorFF555555,
                    fontSize = 14,
                    modifier = Modifier.padding(bottom = 10.dp)
                )
            }
            Divider()
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The left button takes half the row width. The right button's fillMaxWidth then
                // takes only the width left over, so the two split the row evenly.
                Button(onClick = {
                    leftButtonEvent()
                    dismissEvent()
                }, colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()) {
                    Text(text = leftButtonText)
                }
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
