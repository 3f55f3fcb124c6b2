/*
 * Forwards each invocation straight to the wrapped giveUpEvent callback, with no extra logic.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

/**
 * 退出確認對話框的放棄測驗操作
 */
internal class BackDialogGiveUpAction(
    private val giveUpEvent: () -> Unit
) : () -> Unit {

    override fun invoke() {
        giveUpEvent()
    }
}
