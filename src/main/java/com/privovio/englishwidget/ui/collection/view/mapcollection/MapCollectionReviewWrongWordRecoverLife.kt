/*
 * Recovers a life by reviewing wrong words: it logs the review click, then raises a flag on the
 * view model that asks the screen to open the wrong-word review activity.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ReviewWrongWordRecoverLife
import kotlinx.coroutines.launch

internal class MapCollectionReviewWrongWordRecoverLife(
    private val viewModel: MapCollectionViewModel
) : ReviewWrongWordRecoverLife() {

    override fun recover() {
        // The click is logged right away, before the launched coroutine sets the flag.
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewClick.Toast)
        viewModel.viewModelScope.launch {
            viewModel._jumpReviewWrongWordActivity.value = true
        }
    }

}
