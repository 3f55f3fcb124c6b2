/*
 * Forwards the two tutorial anchor offsets to the tutorial view model.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.ui.geometry.Offset

class TutorialOffsetAction(
    private val fragment: MapCollectionFragment
) : (Offset, Offset) -> Unit {
    override fun invoke(offset1: Offset, offset2: Offset) {
        // The offsets are stored only when isNeedShowGradeTutorial returns false. Otherwise the
        // call is ignored.
        if (!fragment.userUseCase.isNeedShowGradeTutorial()) {
            fragment.tutorialViewModel.setTutorialOffset(offset1, offset2)
        }
    }
}
