/*
 * Immutable snapshot of whether the example dialog shows and which examples it lists.
 */
package com.privovio.englishwidget.ui.practice

import com.privovio.englishwidget.ui.description.wordexample.WordExample

data class PracticeState(
    val isShow: Boolean = false,
    val wordExampleList: List<WordExample> = emptyList()
)
