package com.privovio.englishwidget.ui.launch.tutorial

/**
 * 下一步
 */
enum class NextStep {

    /**
     * 進入主頁畫面
     */
    EnterApp,

    /**
     * 設置多益目標計畫
     */
    SetToeicPlan,

    /**
     * 設置多益目標計畫及測驗等級
     */
    SetToeicPlanAndTestLevel
}
