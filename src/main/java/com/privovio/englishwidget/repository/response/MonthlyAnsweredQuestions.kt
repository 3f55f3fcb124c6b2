/*
 * Pairs a month number with an optional count of answered questions.
 */
package com.privovio.englishwidget.repository.response

data class MonthlyAnsweredQuestions(
    val month: Int,
    val questions: Int? = null
) {
    companion object {
        /**
         * The second argument is positional and sets questions to 1.
         */
        fun default() = MonthlyAnsweredQuestions(
            month = 1,
            1
        )
    }
}
