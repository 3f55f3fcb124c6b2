/*
 * A composable that only calls ComposableSingletonsWordListFragmentKt.lambda_1 and adds nothing of
 * its own.
 */
package com.privovio.englishwidget.ui.wordlist.fragment

import androidx.compose.runtime.Composable

/**
 * WordListFragment 的 compose 層：即 [ComposableSingletonsWordListFragmentKt.lambda_1]，顯示加入單字小工具的對話框。
 */
@Composable
fun WordListWidgetDialog() {
    ComposableSingletonsWordListFragmentKt.lambda_1()
}
