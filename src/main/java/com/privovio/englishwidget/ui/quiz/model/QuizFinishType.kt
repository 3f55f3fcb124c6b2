/*
 * How a finished quiz ended: all correct, some wrong, or given up.
 */
package com.privovio.englishwidget.ui.quiz.model

enum class QuizFinishType {
    /**
     * 全對，結束
     */
    AllCorrect,

    /**
     * 有答對也有答錯
     */
    HasWrong,

    /**
     * 放棄
     */
    GiveUp,
}
