/*
 * With userTestAnswer set, waits one second, hides the result view, then shows the detail view.
 */
package com.privovio.englishwidget.ui.cloze

import kotlinx.coroutines.delay

/**
 * 這意味著必須等到userTestAnswer非空，或當其初始化並呼叫本方法時，才會真正執行函式
 *
 */
suspend fun ClozeResultActivity.showResultAfterDelay() {
    userTestAnswer?.let {
        delay(1000)//延遲1秒
        viewModel.showHideResultView(false)
        viewModel.showResultDetailView()
    }
}
