/*
 * Sorts result words so incorrectly answered ones come first, because false orders before true.
 */
package com.privovio.englishwidget.ui.collection.result

/**
 * 按照作答正確與否排序, isAnswerCorrect : false, true
 */
private class AnswerCorrectComparator : Comparator<ResultWord> {
    override fun compare(a: ResultWord, b: ResultWord): Int = compareValues(a.isAnswerCorrect, b.isAnswerCorrect)
}
