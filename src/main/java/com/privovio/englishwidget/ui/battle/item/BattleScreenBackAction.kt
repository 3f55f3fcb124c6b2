/*
 * Wraps a callback as a function object; invoking it runs onBack.
 */
package com.privovio.englishwidget.ui.battle.item

/**
 * 單字對戰主頁的點擊返回按鈕
 */
class BattleScreenBackAction(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
