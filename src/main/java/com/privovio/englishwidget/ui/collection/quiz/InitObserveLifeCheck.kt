/*
 * Takes one life from a player who is not VIP and starts the minus-life animation; a null VIP
 * value skips both.
 */
package com.privovio.englishwidget.ui.collection.quiz

import kotlinx.coroutines.flow.firstOrNull

internal class InitObserveLifeCheck(
    private val activity: CollectionChoiceQuizActivity
) {
    suspend fun invoke() {
        //是否為VIP
        val isVip = activity.purchaseViewModel.isVip.firstOrNull()
        if (isVip == false) {
            // Read before minusLife, so with 1 life on a non-last question, 1 - 1 > 0 fails and
            // isNoLife is true.
            val currentLife = activity.lifeViewModel.lifeInfo.value.currentLife
            activity.lifeViewModel.minusLife()
            activity.quizLifeAnimationViewModel.showMinusLifeAnimation(
                isNoLife = !(activity.viewModel.checkQuestionIsLast() || (currentLife - 1) > 0)
            )
        }
    }
}
