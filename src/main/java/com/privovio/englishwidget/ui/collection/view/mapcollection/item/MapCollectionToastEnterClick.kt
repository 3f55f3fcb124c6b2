/*
 * Click callback for the toast tutorial's enter button. It logs a tutorial toast-enter event, then
 * passes the current map collection's item model to the item-click handler. Last, it clears the
 * shared toast-tutorial flag so the overlay closes.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection

private class MapCollectionToastEnterClick(
    private val appUserLogger: AppUserLogger,
    private val onItemClick: (CollectionItemModel) -> Unit,
    private val currentCollectionItem: MapCollection,
    private val showToastTutorialView: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        appUserLogger.logAndTriggerPurchaseEvent(
            TutorialEvent.TutorialToastEnterClick()
        )
        onItemClick(currentCollectionItem.collectionItemModel)
        // Cleared only after the click handler has run.
        showToastTutorialView.value = false
    }
}
