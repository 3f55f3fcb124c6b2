/*
 * Wraps a callback as a function object; invoking it runs nextRecord.
 */
package com.privovio.englishwidget.ui.battle.item

/**
 * 單字對戰 - 歷史戰績的顯示下一次戰績
 */
class BattleHistoryNextRecordAction(private val nextRecord: () -> Unit) : () -> Unit {
    override fun invoke() {
        nextRecord()
    }
}
