package com.privovio.englishwidget.ui.launch

/**
 * Launch page跳轉頁面事件
 */
sealed class JumpEvent {

    /**
     * 跳轉至Level Dialog
     */
    data class UserLevelDialog(val level: Int, val levelDescription: String): JumpEvent()

    /**
     * 跳轉至程度測驗
     */
    object LevelTest: JumpEvent()

    /**
     * 跳轉至主頁
     */
    object Main: JumpEvent()
}
