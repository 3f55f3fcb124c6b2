/*
 * Handles the heart review button at test finish. It logs the heart review click event through the
 * user logger, then opens the word review screen marked as opened from Heart.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom

class HeartReviewTestFinishAction(
    private val activity: CollectionQuizAnswerActivity
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewClick.TestFinish)
        activity.startActivity(ReviewWordActivity.createIntent(activity, OpenReviewFrom.Heart))
    }
}
