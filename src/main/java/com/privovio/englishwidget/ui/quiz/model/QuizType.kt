package com.privovio.englishwidget.ui.quiz.model

/**
 * Sealed, so a when over quiz types must cover Choice, CollectToast, Listen and GramLeak.
 */
sealed class QuizType {
    /**
     * @param isEnToCh true: 英文找中文 false: 中文找英文
     */
    data class Choice(val isEnToCh: Boolean) : QuizType()

    /**
     * @param isMultiTest 是否為複數解釋測驗
     * @param itemName 測驗項目
     * @param examType 測驗項目目的測驗題型
     */
    data class CollectToast(
        val isMultiTest: Boolean = false,
        val itemName: String,
        var examType: QuizTestType = QuizTestType.EN_TO_CH
    ) : QuizType()

    object Listen : QuizType()
    object GramLeak : QuizType()
}
