/*
 * Wraps a callback as a function object; invoking it runs previousRecord once.
 */
package com.privovio.englishwidget.ui.battle.item

/**
 * 單字對戰 - 歷史戰績的顯示上一次戰績
 */
class BattleHistoryPreviousRecordAction(private val previousRecord: () -> Unit) : () -> Unit {
    override fun invoke() {
        previousRecord()
    }
}
