/*
 * A singleton () -> Unit whose invoke does nothing when called.
 */
package com.privovio.englishwidget.ui.battle.item

/**
 * Preview對戰歷史Action 3
 */
object BattleHistoryPreviewAction3 : () -> Unit {
    override fun invoke() {}
}
