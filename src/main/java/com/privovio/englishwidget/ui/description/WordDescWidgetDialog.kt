package com.privovio.englishwidget.ui.description

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog

/**
 * WordDescActivity 的 compose 層：顯示加入單字小工具的對話框 (同 TOEICWordDescActivity)。
 */
@Composable
fun WordDescWidgetDialog() {
    ShowWordWidgetDialog()
}
