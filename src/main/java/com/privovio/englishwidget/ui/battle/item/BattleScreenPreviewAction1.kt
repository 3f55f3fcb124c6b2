/*
 * A singleton () -> Unit whose invoke does nothing when called.
 */
package com.privovio.englishwidget.ui.battle.item

/**
 * Preview 對戰主頁Action 1
 */
object BattleScreenPreviewAction1 : () -> Unit {
    override fun invoke() {}
}
