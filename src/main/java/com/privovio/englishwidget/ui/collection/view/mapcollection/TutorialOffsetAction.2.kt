/*
 * Forwards the trophy and avatar offsets, as received, to the tutorial view model in a single
 * setTutorialOffset call.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.ui.geometry.Offset

private class TutorialOffsetAction(
    private val fragment: MapCollectionFragment,
) : (Offset, Offset) -> Unit {
    override fun invoke(trophyOffset: Offset, avatarOffset: Offset) {
        fragment.tutorialViewModel.setTutorialOffset(
            trophyOffset = trophyOffset,
            avatarOffset = avatarOffset,
        )
    }
}
