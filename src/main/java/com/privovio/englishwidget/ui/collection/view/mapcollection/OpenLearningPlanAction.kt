/*
 * Opens the learning plan screen for the user's first test certificate and logs the click first.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.State
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.learn.LearningPlanActivity
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

class OpenLearningPlanAction(
    private val fragment: MapCollectionFragment,
    private val trackingLevel: State<TrackingLevel?>
) : () -> Unit {
    override fun invoke() {
        // The event is logged before requireContext, so it is recorded even if requireContext
        // throws on a detached fragment.
        fragment.appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastCarMyProject())
        val context = fragment.requireContext()
        // The State is read at click time. When no tracking level or certificate is available,
        // Orange is used.
        val cert = trackingLevel.value?.firstTestCert ?: Certificate.Orange
        fragment.startActivity(
            LearningPlanActivity.createIntent(
                context,
                cert
            )
        )
    }
}
