/*
 * Pairs one answer option's correctness and who picked it with the views marking each pick.
 */
package com.privovio.englishwidget.ui.fight

import android.widget.ImageView

data class AnswerButtonModel(
    val isCorrect: Boolean,
    val isUserClick: Boolean = false,
    val isRivalClick: Boolean = false,
    val userAnswerSymbol: ImageView,
    val rivalAnswerSymbol: ImageView
)
