/*
 * Handles the start-quiz click: for map collections it first records user progress for the
 * collection id and logs the test-start event, then launches the quiz flow in the activity's
 * lifecycle scope, which cancels it if the activity is destroyed.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import kotlinx.coroutines.launch

fun CollectionWordDescActivity.onStartQuizClick(
    collection: CollectionItemModel,
    item: CollectionItemModel.Item
) {
    if (collection.versionType == CollectionVersionType.MapCollection) {
        this.collectionWordDescViewModel.setUserProgress(collection.id)
        appUserLogger.logAndTriggerPurchaseEvent(event = NewCollectionEvent.ToastExplainTestStart())
    }
    lifecycleScope.launch {
        this@onStartQuizClick.startQuiz(item, collection)
    }
}
