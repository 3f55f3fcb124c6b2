/*
 * Three states for adding Toeic words: a big prompt carrying a share-friend flag, a small prompt,
 * or none.
 */
package com.privovio.englishwidget.ui.note

sealed class ToeicState {
    data class BigAddToeic(val shareFriend: Boolean) : com.privovio.englishwidget.ui.note.ToeicState()

    object SmallAddToeic : com.privovio.englishwidget.ui.note.ToeicState()

    object None : com.privovio.englishwidget.ui.note.ToeicState()
}
