/*
 * Forwards each invocation unchanged to the wrapped dismissEvent callback, adding no logic of its
 * own.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

/**
 * 退出確認對話框的取消操作
 */
internal class BackDialogDismissAction(
    private val dismissEvent: () -> Unit
) : () -> Unit {

    override fun invoke() {
        dismissEvent()
    }
}
