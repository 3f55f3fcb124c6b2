/*
 * Composes a modal dialog holding a close icon, three bold lines of text from string resources and
 * a help image, plus a preview of it. The dialog ignores dismiss requests, so the caller's
 * onClickClose callback is the only way to close it.
 */
package com.privovio.englishwidget.ui.life.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * 沒有生命提示框
 */
@Composable
fun InfoDialog(onClickClose:()->Unit){
    // The empty onDismissRequest means a back press or a tap outside does nothing; the caller must
    // stop composing InfoDialog when onClickClose fires.
    Dialog(onDismissRequest = {}) {
        // Takes 80% of the available height and the full width, clipped to rounded corners before
        // the white background so the background follows the rounded corners.
        Column(
            modifier = Modifier
                .fillMaxHeight(fraction = 0.8f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White),
           horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //關閉按鈕
            Column(modifier = Modifier.fillMaxWidth()) {
                // Sits in its own full-width Column so that align(Alignment.End) can push the icon
                // to the right edge while the outer Column centers everything else; clipping to
                // CircleShape before clickable keeps the touch ripple round.
                Image(
                    painter = painterResource(id = R.drawable.ic_group_close),
                    contentDescription = getString(R.string.close_button),
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 15.dp, end = 20.dp)
                        .clip(CircleShape)
                        .clickable { onClickClose() }
                )
            }
            //沒有生命
            BoldText(
                text = getString(R.string.no_life),
                color = colorFF563C1C,
                fontSize = 20
            )
            //請求幫助
            BoldText(
                text = getString(R.string.ask_for_help),
                color = colorFF563C1C,
                fontSize = 24,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            //求助說明，時間部分以強調色顯示
            BoldText(
                text = buildAnnotatedString {
                    // The sentence joins three resources in order with no separators added, so any
                    // spacing has to be inside the strings themselves.
                    append(getString(R.string.every))
                    // The style inside this block applies only to the text appended within it.
                    withStyle(
                        style = SpanStyle(
                            color = colorFFDDAF78
                        )
                    ){
                        append(getString(R.string.twenty_four_hour))
                    }
                    append(getString(R.string.ask_once_day))
                },
                color = colorFF896335,
                fontSize = 15,
                modifier = Modifier.padding(bottom = 23.dp)
            )
            //圖片
            Image(
                painter = painterResource(id = R.drawable.group_help),
                contentDescription = getString(R.string.ask_for_help)
            )

        }
    }
}
/**
 * The preview passes an empty close handler, so tapping the close icon has no effect there.
 */
@Preview("沒有生命提示框預覽")
@Composable
private fun InfoDialogPreview(){
    InfoDialog(){}
}
