/*
 * Holds the quiz's heart and life dialog state as one QuizLifeAnimation value in a private
 * MutableStateFlow, exposed read-only to the UI. Each public method launches a coroutine in
 * viewModelScope and replaces the state through copy, so changes land asynchronously rather than
 * before the call returns. Only showMinusLifeAnimation is timed, turning the minus-heart flag on
 * for 500 ms before moving to NoLife. The quizLifeState chosen by earlier calls decides what
 * dismissRecoverLifeBottomSheet shows next.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation
import com.privovio.englishwidget.ui.quiz.model.QuizLifeState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuizLifeAnimationViewModel : ViewModel() {

    /** QuizLifeAnimation state */
    private val _quizLifeAnimation: MutableStateFlow<QuizLifeAnimation> by lazy {
        // Starts from QuizLifeAnimation.default until the first method call.
        MutableStateFlow(QuizLifeAnimation.default)
    }

    /** expose public QuizLifeAnimation state */
    val quizLifeAnimation: StateFlow<QuizLifeAnimation> by lazy {
        _quizLifeAnimation.asStateFlow()
    }

    /**
     * 顯示移除愛心動畫
     * @param isNoLife 是否無法復活
     * */
    fun showMinusLifeAnimation(isNoLife: Boolean) {
        viewModelScope.launch {
            // update applies the copy atomically, so calls that overlap do not drop each other's
            // fields.
            _quizLifeAnimation.update {
                it.copy(isPlayMinusHeart = true)
            }
            // Keeps the minus-heart animation flag on for 500 ms before the state moves on.
            delay(500)
            _quizLifeAnimation.update {
                // quizLifeState becomes NoLife whatever isNoLife is; the flag only decides whether
                // the leave dialog shows. With isNoLife false, for example, the result is NoLife
                // with no dialog.
                it.copy(
                    isPlayMinusHeart = false,
                    isShowLeaveDialog = isNoLife,
                    quizLifeState = QuizLifeState.NoLife
                )
            }
        }
    }

    /**
     * 關閉復活底部選單
     * */
    fun dismissRecoverLifeBottomSheet() {
        viewModelScope.launch {
            _quizLifeAnimation.update {
                it.copy(
                    isPlayMinusHeart = false,
                    isShowRecoverLife = it.quizLifeState !is QuizLifeState.LifeRecover,
                    isShowLeaveDialog = false
                )
            }
        }
    }

    /**
     * 顯示復活對話框
     * */
    fun showRecoverLifeDialog() {
        viewModelScope.launch {
            _quizLifeAnimation.update {
                it.copy(
                    isPlayMinusHeart = false,
                    isShowRecoverLife = false,
                    isShowLeaveDialog = true
                )
            }
        }
    }

    /**
     * 關閉所有Animation
     * */
    fun dismissAllAnimation() {
        // Clears all three display flags but keeps quizLifeState.
        viewModelScope.launch {
            _quizLifeAnimation.update {
                it.copy(
                    isPlayMinusHeart = false,
                    isShowRecoverLife = false,
                    isShowLeaveDialog = false
                )
            }
        }
    }

    /**
     * 顯示生命復活釋出
     * @param isVip 是否為VIP
     * */
    fun showLifeRecover(isVip: Boolean) {
        viewModelScope.launch {
            _quizLifeAnimation.update {
                it.copy(
                    isPlayMinusHeart = false,
                    isShowRecoverLife = false,
                    isShowLeaveDialog = true,
                    quizLifeState = QuizLifeState.LifeRecover(isVip = isVip)
                )
            }
        }
    }
}
