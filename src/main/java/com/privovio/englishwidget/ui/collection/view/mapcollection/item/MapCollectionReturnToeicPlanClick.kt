/*
 * Click callback that runs the supplied return action, then sets the shared tutorial-visibility
 * state to false, which hides the tutorial.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState

private class MapCollectionReturnToeicPlanClick(
    private val onReturnToeicPlan: () -> Unit,
    private val showTutorialView: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onReturnToeicPlan()
        showTutorialView.value = false
    }
}
