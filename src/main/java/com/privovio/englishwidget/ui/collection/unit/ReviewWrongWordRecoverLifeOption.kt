/*
 * Handles the review-wrong-word recovery option by logging its start event and then setting the
 * view model's flag to jump to the review activity.
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ReviewWrongWordRecoverLife
import kotlinx.coroutines.launch

class ReviewWrongWordRecoverLifeOption(
    private val viewModel: UnitViewModel
) : ReviewWrongWordRecoverLife() {

    override fun recover() {
        // Runs before the launch, so the event is recorded even if the coroutine never runs.
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewClick.Start)
        viewModel.viewModelScope.launch {
            viewModel._jumpReviewWrongWordActivity.value = true
        }
    }
}
