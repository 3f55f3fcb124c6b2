/*
 * Opens the single-word fragment for a word clicked in the answer list, passing the word straight
 * to the activity.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.model.word.Word

/**
 *  答案單字列表:單字 item 點擊
 */
class AnswerWordShowSingleWord(
    private val activity: CollectionQuizAnswerActivity
) : (Word) -> Unit {
    override fun invoke(p1: Word) {
        activity.showSingleWordFragment(word = p1)
    }
}
