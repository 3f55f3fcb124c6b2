/*
 * Holds a quiz summary of total seconds and answered counts per month. It derives from the months
 * the highest and lowest count, a drop flag, an image for each month and a total.
 */
package com.privovio.englishwidget.repository.response

import com.socks.library.KLog

data class VocabularyQuiz(
    val totalSpentSeconds: Int = 0,
    val monthlyAnsweredQuestions: List<MonthlyAnsweredQuestions> = emptyList()
) {
    companion object {
        fun default(): VocabularyQuiz {
            return VocabularyQuiz( 86400, listOf(
                MonthlyAnsweredQuestions(1,100),
                MonthlyAnsweredQuestions(2,200),
                MonthlyAnsweredQuestions(3,120)
            ))
        }
    }

    /**
     * Months with a null count are dropped here, so bestMonth and worstMonth rank only months that
     * have a count.
     */
    val joinMonths: List<MonthlyAnsweredQuestions>
        get() = monthlyAnsweredQuestions.filter { it.questions != null }

    val bestMonth: MonthlyAnsweredQuestions
        get() = joinMonths.maxBy { it.questions ?: 0 }

    val worstMonth: MonthlyAnsweredQuestions
        get() = joinMonths.minBy { it.questions ?: 0 }


    /**
     * Returns the lowest month and whether it is at least 30 percent below the highest. With the
     * default data, (200 - 100) / 200 = 0.5, which gives 50 and so true.
     */
    fun gerWorstMeanMonth(): Pair<MonthlyAnsweredQuestions, Boolean> {
        val maxMonth = bestMonth
        val minMonth = worstMonth

        val worseRate =
            (maxMonth.questions?.let { maxCount -> ((maxCount - (minMonth.questions ?: 0)) / maxCount.toFloat()) }) ?: 0f

        KLog.d("Taylor", "worseRate: ${worseRate * 100}")
        return if (worseRate * 100 >= 30) {
            Pair(minMonth,true)
        } else {
            Pair(minMonth,false)
        }
    }

    val bestMonthImage: Int
        get() {
            // Unlike worstMonthImage, this ranks all months and counts null as 0. Month 1 maps to
            // index 0.
            val maxMonth = monthlyAnsweredQuestions.maxBy { it.questions ?: 0 }
            return bestMonthImageList[maxMonth.month - 1]
        }

    val worstMonthImage: Int
        get() {
            val minMonth = joinMonths.minBy { it.questions ?: 0 }
            return worstMonthImageList[minMonth.month - 1]
        }

    val sumOfWords:Int
        get() = monthlyAnsweredQuestions.sumOf { it.questions ?: 0 }
}
