package com.privovio.englishwidget.ui.report.personal

import androidx.compose.ui.tooling.preview.Preview

/**
 * 個人年度回顧頁面的預覽設定 (multipreview)
 */
@Preview(showBackground = true, showSystemUi = true)
annotation class PreviewScreen
