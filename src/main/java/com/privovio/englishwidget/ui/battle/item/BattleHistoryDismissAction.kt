/*
 * Wraps a callback as a function object; invoking it runs onDismiss.
 */
package com.privovio.englishwidget.ui.battle.item

/**
 * 歷史戰績視窗的關閉行為
 */
class BattleHistoryDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
