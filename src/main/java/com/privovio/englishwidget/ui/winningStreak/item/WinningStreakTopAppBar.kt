/*
 * Draws the win-streak screen's top bar, whose title color, back icon tint and background color
 * all follow the given WinningType. The title and icon share one rule: colorFFDDAF78 for NoWin and
 * white for every other type. The background gives each WinningType its own color. Tapping the
 * icon only calls onCloseClick, so the caller decides what closing does.
 */
package com.privovio.englishwidget.ui.winningStreak.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.CenterTopAppBar
import com.privovio.englishwidget.ui.theme.colorFF730000
import com.privovio.englishwidget.ui.theme.colorFF94D6FF
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFF753A
import com.privovio.englishwidget.ui.winningStreak.model.WinningType

/**
 * 連勝頂部顯示bar。
 * 根據連勝狀態，改變顏色及字體顏色
 *
 * @param winningType 連勝狀態
 * @param onCloseClick 關閉點擊
 */
@Composable
fun WinningStreakTopAppBarItem(
    winningType : WinningType,
    onCloseClick : () -> Unit
) {
    CenterTopAppBar(
        title = {
            BoldText(
                text = getString(id = R.string.win_streak),
                fontSize = 21,
                color = when(winningType){
                    // NoWin is the only case whose title is not white; keep this branch in step
                    // with the icon tint below.
                    WinningType.NoWin -> colorFFDDAF78
                    else -> {
                        Color.White
                    }
                }
            )
        },
        start = {
            Icon(
                painter = painterResource(id = R.drawable.ic_white_back),
                contentDescription = "close",
                modifier = Modifier
                    .padding(start = 20.dp)
                    .clickable { onCloseClick() },
                tint = when(winningType){
                    // This uses the same rule as the title color, so the text and the icon always
                    // change together.
                    WinningType.NoWin -> colorFFDDAF78
                    else -> {
                        Color.White
                    }
                }
            )
        },
        containerColor =  when(winningType){
            // This when has no else branch, so it must name every WinningType, and adding a new
            // type stops compilation until it gets a background color here.
            WinningType.HasWin -> colorFFFF753A
            WinningType.NoWin -> colorFFFEF4DB
            WinningType.NoWinHasUseShield -> colorFF94D6FF
            WinningType.NoWinNoShieldHasWinDay -> colorFF730000
        },
        elevation = 0.dp
    )
}

/**
 * The preview shows only the HasWin state with an empty close handler; other states need their own
 * previews.
 */
@Preview
@Composable
private fun WinningStreakTopAppBarItemPreview() {
    WinningStreakTopAppBarItem(
        winningType = WinningType.HasWin,
        onCloseClick = {

        }
    )
}
