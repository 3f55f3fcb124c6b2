package com.privovio.englishwidget.ui.quiz.model

/**
 * 整體測驗進行中狀態
 */
enum class QuizState {
    /**
     * 初始化，讀取題目中
     */
    Loading,

    /**
     * 資料出現錯誤
     */
    Error,

    /**
     * 可以開始測驗
     */
    CanQuiz
}
