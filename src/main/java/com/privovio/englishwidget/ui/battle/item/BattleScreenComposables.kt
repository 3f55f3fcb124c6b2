package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText

/**
 * 單字對戰主頁的Composables
 */
object BattleScreenComposables {
    /**
     * 單字對戰主頁的標題
     */
    internal val lambda1: @Composable (() -> Unit) = {
        BoldText(
            text = getString(R.string.vocab_competition),
            color = Color.White,
            fontSize = 24
        )
    }

    /**
     * 單字對戰主頁的開戰按鈕
     */
    internal val lambda2: @Composable (RowScope.() -> Unit) = {
        BoldText(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .align(Alignment.CenterVertically),
            text = getString(R.string.start_battle),
            color = Color.White,
            fontSize = 18
        )
    }
}
