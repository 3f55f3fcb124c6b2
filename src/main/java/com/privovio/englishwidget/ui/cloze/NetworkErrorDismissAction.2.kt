/*
 * Forwards each invocation unchanged to the wrapped dismissEvent callback, adding no logic of its
 * own.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

/**
 * 網路錯誤對話框的退出操作
 */
internal class NetworkErrorDismissAction(
    private val dismissEvent: () -> Unit
) : () -> Unit {

    override fun invoke() {
        dismissEvent()
    }
}
