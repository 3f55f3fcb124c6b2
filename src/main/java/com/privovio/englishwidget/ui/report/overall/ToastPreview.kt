package com.privovio.englishwidget.ui.report.overall

import androidx.compose.ui.tooling.preview.Preview

/**
 * 年度回顧頁面的預覽設定 (multipreview)
 */
@Preview(showBackground = true, showSystemUi = true)
annotation class ToastPreview
