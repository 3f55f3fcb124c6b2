/*
 * Handles a tap on a map collection item: items neither in progress nor complete show a toast,
 * others are published through _clickMapCollection.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.achievement.CollectionItemModel

internal fun MapCollectionViewModel.onMapCollectionClickAction(
    collectionItem: CollectionItemModel,
    onComplete: () -> Unit
) {
    if (collectionItem.isProgress.not() && collectionItem.isComplete.not()) {
        showToast(R.string.level_not_unlocked)
    } else {
        _clickMapCollection.value = collectionItem
    }
    // onComplete runs in both branches, including for locked items.
    onComplete()
}
