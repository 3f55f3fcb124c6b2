/*
 * Phases of the quiz answer button around each question.
 */
package com.privovio.englishwidget.ui.quiz.model

enum class QuizButtonState {
    /**
     * 等待下一題
     */
    WaitNextQuestion,

    /**
     * 能夠答題
     */
    CanAnswer,

    /**
     * 如果答題了，而且答對
     */
    ClickCorrect
}
