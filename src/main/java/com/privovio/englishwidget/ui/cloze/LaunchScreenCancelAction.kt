/*
 * Forwards each invocation directly to the wrapped onCancelTest callback, with nothing added.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

/**
 * 測驗啟動畫面的取消測驗操作
 */
internal class LaunchScreenCancelAction(
    private val onCancelTest: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onCancelTest()
    }
}
