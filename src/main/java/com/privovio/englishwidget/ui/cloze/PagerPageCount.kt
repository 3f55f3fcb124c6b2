/*
 * Reports the page count as a lambda: one page per result, zero for an empty list.
 */
package com.privovio.englishwidget.ui.cloze

import com.privovio.englishwidget.model.word.ClozeQuestionModel

class PagerPageCount(
    private val results: List<ClozeQuestionModel>
): () -> Int {
    override fun invoke(): Int {
        return results.size
    }

}
