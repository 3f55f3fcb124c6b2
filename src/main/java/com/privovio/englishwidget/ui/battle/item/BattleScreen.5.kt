package com.privovio.englishwidget.ui.battle.item

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFD8D8D8
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

/**
 * 紀錄項目，未登入時顯示未登入狀態
 * @param titleId 標題文字資源
 * @param isLogin 是否已登入
 * @param content 已登入時顯示的內容
 */
@Composable
private fun RecordItem(
    modifier: Modifier = Modifier,
    @StringRes titleId: Int,
    isLogin: Boolean,
    content: @Composable () -> Unit
) {
    // Clip comes before background so the fill takes the rounded corners, and padding comes after
    // it so the padded area is filled too.
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorFFF5F5F5)
            .padding(horizontal = 25.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BoldText(
            text = getString(titleId),
            color = colorFF555555,
            fontSize = 15
        )
        // When logged out, content is never invoked and a grey placeholder takes its place.
        if (isLogin) {
            content()
        } else {
            BoldText(
                text = getString(R.string.not_logged_in_status),
                color = colorFFD8D8D8,
                fontSize = 16
            )
        }
    }
}

/**
 * 挑戰和查看排行榜按鈕
 * @param modifier Modifier
 * @param goToFight 到挑戰頁面
 */
@Composable
fun BattleAndRankButton(
    modifier: Modifier = Modifier,
    goToFight: () -> Unit,
) {
    // fillMaxWidth then wrapContentWidth keeps the full-width slot but lets the row measure to its
    // content, centred in that slot.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Padding precedes fillMaxWidth, so the 25dp margins sit outside the button, which fills
        // the rest; the 100dp radius makes pill ends.
        Button(
            onClick = {
                goToFight.invoke()
            },
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorFFB67EEF
            )
        ) {
            BoldText(
                text = getString(R.string.challenge),
                fontSize = 18
            )
        }
    }
}
