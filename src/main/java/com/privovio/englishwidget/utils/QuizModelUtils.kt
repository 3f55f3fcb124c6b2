/*
 * Trims a quiz to a random sample of at most size words, else returns it unchanged.
 */
package com.privovio.englishwidget.utils

import com.privovio.englishwidget.model.quiz.QuizModel

internal fun QuizModel.getNewRandomSizeQuizModel(
    size: Int = 500
) = if (words.size > size) copy(words = words.shuffled().take(size).toMutableList()) else this
