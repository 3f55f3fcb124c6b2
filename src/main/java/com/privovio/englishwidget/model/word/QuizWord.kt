package com.privovio.englishwidget.model.word

import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind

/**
 * 測驗的單字
 */
data class QuizWord constructor(
    /**
     * 測驗種類
     */
    val examType: QuizKind,
    /**
     * 單字
     */
    val word: Word
)
