/*
 * Advances the map tutorial one step per click, from MyNotebook to Toast to finished. On the last
 * step it opens the tapped map collection. When the user is not logged in, it also logs the login
 * click and listens for a child fragment result so a later successful login can be logged.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.tutorial.MapTutorial

class MapTutorialClickAction(
    private val tutorial: MapTutorial,
    private val fragment: MapCollectionFragment,
    private val mapCollection: MapCollection
) : () -> Unit {
    override fun invoke() {
        // Tutorial values other than MyNotebook and Toast fall through both checks, so the click
        // has no effect for them.
        if (tutorial == MapTutorial.MyNotebook) {
            fragment.tutorialViewModel.setMapTutorial(MapTutorial.Toast)
        } else if (tutorial == MapTutorial.Toast) {
            // Setting null ends the tutorial before the collection click runs.
            fragment.tutorialViewModel.setMapTutorial(null)
            fragment.appUserLogger.logAndTriggerPurchaseEvent(NewCollectionEvent.ToastMapStart())
            if (XLoginHelper.isLogin()) {
                fragment.viewModel.onMapCollectionClick(mapCollection.collectionItemModel) {}
            } else {
                fragment.appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.GRADE)
                // The listener is tied to viewLifecycleOwner, so it is removed when the fragment's
                // view is destroyed.
                fragment.childFragmentManager.setFragmentResultListener(
                    "request_key",
                    fragment.viewLifecycleOwner
                ) { _, _ ->
                    if (XLoginHelper.isLogin()) {
                        // Login status is checked again because a result under "request_key" alone
                        // does not show that the login succeeded.
                        fragment.appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginSuccess.GRADE)
                    }
                }
                // The same collection click runs on both login branches. Only the tracking
                // differs.
                fragment.viewModel.onMapCollectionClick(mapCollection.collectionItemModel) {}
            }
        }
    }
}
