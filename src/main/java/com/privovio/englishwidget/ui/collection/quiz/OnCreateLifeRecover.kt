/*
 * Starts the life-recover animation when isShowRecoverLife is set and the player either has lives
 * left or is VIP, and passes the VIP flag on.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.State
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.quiz.model.QuizLifeAnimation

internal class OnCreateLifeRecover(
    private val activity: CollectionChoiceQuizActivity,
    private val lifeInfo: State<LifeInfo>,
    private val quizLifeAnimation: State<QuizLifeAnimation>,
    private val isVip: State<Boolean>
) {
    fun invoke() {
        // With 0 lives and no VIP, nothing happens even if isShowRecoverLife is true.
        if (
            (lifeInfo.value.currentLife > 0 && quizLifeAnimation.value.isShowRecoverLife) ||
            (isVip.value && quizLifeAnimation.value.isShowRecoverLife)
        ) {
            activity.quizLifeAnimationViewModel.showLifeRecover(isVip = isVip.value)
        }
    }
}
