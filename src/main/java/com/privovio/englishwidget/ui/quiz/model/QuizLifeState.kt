/*
 * Quiz life state: a recovery, carrying whether the user is VIP, or no life.
 */
package com.privovio.englishwidget.ui.quiz.model

import androidx.compose.runtime.Stable

@Stable
sealed class QuizLifeState {

    /**
     * 生命值恢復
     */
    data class LifeRecover(val isVip: Boolean) : QuizLifeState()

    /**
     * 沒有生命
     */
    object NoLife : QuizLifeState()
}
