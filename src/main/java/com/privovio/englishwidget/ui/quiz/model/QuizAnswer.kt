package com.privovio.englishwidget.ui.quiz.model

import com.privovio.englishwidget.model.quiz.QuizResultModel

/**
 * 這個問題回答了對還是錯
 */
data class QuizAnswer(

    /**
     * 回答延遲時間
     */
    val delayTime: Long,

    /**
     * 回答單題的結果
     */
    val quizResultModel: QuizResultModel,

    /**
     * 今天是否已有連勝
     */
    val todayHasWinStreak: Boolean,
)
