/*
 * Pairs a Word with whether it is currently checked.
 */
package com.privovio.englishwidget.ui.review.model

import com.privovio.englishwidget.model.word.Word

data class NoteWord(
    val word: Word,
    val isChecked: Boolean
)
