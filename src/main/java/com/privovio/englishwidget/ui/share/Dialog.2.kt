package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFA5DEE4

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
    // Back press or an outside tap calls dismissEvent. The dialog hides only if the caller stops
    // composing it there, so the default empty lambda keeps it open.
    Dialog(
        onDismissRequest = { dismissEvent() },
    ) {
        // clip comes before background so the white fill takes the 18dp rounded corners. Swapping
        // them paints square corners.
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

            // A null description drops this text and its padding, leaving the title directly above
            // the divider.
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

            // The click runs buttonEvent first and then dismissEvent, so every button press also
            // closes the dialog. Callers need not dismiss inside buttonEvent.
            Button(
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                onClick = {
                    buttonEvent()
                    dismissEvent()
                }) {
                BoldText(
                    text = buttonText,
                    color = colorFFA5DEE4,
                    textSize = 16,
                )
            }

        }

    }
}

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
