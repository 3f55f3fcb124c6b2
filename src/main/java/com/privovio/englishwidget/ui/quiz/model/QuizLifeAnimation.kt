/*
 * Immutable bundle of life-related UI flags plus a QuizLifeState, marked @Stable so Compose can
 * treat it as stable.
 */
package com.privovio.englishwidget.ui.quiz.model

import androidx.compose.runtime.Stable

@Stable
data class QuizLifeAnimation(

    val isPlayMinusHeart: Boolean,

    /**
     * 是否要顯示離開挑戰的對話框
     */
    val isShowLeaveDialog: Boolean,

    val isShowRecoverLife: Boolean,

    val quizLifeState: QuizLifeState
) {
    /**
     * Starting value: all three flags false and the state NoLife.
     */
    companion object {
        /**
         * 預設
         */
        val default = QuizLifeAnimation(
            isPlayMinusHeart = false,
            isShowLeaveDialog = false,
            isShowRecoverLife = false,
            quizLifeState = QuizLifeState.NoLife
        )
    }
}
