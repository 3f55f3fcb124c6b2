package com.privovio.englishwidget.ui.quiz.model

/**
 * 問題選項提供的選擇類型
 */
enum class QuizTestType {
    /**
     * 英選中
     */
    EN_TO_CH,

    /**
     * 中選英
     */
    CH_TO_EN,

    /**
     * 聽選
     */
    LISTENING,

    /**
     * 拼字
     */
    SPELLING,
}
