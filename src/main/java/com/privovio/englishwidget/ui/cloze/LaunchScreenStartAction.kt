/*
 * Forwards each invocation directly to the wrapped onStartTest callback, with nothing added.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

/**
 * 測驗啟動畫面的開始測驗操作
 */
internal class LaunchScreenStartAction(
    private val onStartTest: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onStartTest()
    }
}
