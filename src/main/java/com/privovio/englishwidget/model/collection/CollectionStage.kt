/*
 * Groups words into units under a numbered stage, each unit carrying a tag.
 */
package com.privovio.englishwidget.model.collection

import com.privovio.englishwidget.model.word.Word

data class CollectionStage(val stage:Int, val units: List<Unit>) {
    data class Unit(val unit: Int, val unitTag: String, val words: List<Word>)
}
