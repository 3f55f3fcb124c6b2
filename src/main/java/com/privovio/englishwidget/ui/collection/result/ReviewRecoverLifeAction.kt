/*
 * Provides the review-wrong-words way of recovering a life. recover logs the heart-review continue
 * event, then sets the view model's flag to jump to the review activity.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ReviewWrongWordRecoverLife
import kotlinx.coroutines.launch

/**
 * 複習錯誤單字回復生命值的action
 *
 * @param viewModel
 */
internal class ReviewRecoverLifeAction(
    private val viewModel: CollectionQuizAnswerViewModel,
) : ReviewWrongWordRecoverLife() {
    override fun recover() {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewClick.Continue)
        viewModel.viewModelScope.launch {
            viewModel._jumpReviewWrongWordActivity.value = true
        }
    }
}
