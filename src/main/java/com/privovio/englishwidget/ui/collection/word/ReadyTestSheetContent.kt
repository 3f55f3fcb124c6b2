/*
 * Fills the ready-test bottom sheet with the item's name and two actions: the first starts the
 * quiz for this collection and item through the activity, the second hides the sheet by launching
 * in the given coroutine scope.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import kotlinx.coroutines.CoroutineScope

@Composable
private fun ColumnScope.ReadyTestSheetContent(
    item: CollectionItemModel.Item,
    collection: CollectionItemModel,
    activity: CollectionWordDescActivity,
    coroutineScope: CoroutineScope,
    buttonSheetState: ModalBottomSheetState
) {
    ShowReadyTestBottomSheet(
        item.name,
        { activity.onStartQuizClick(collection, item) },
        { onHideSheetClick(coroutineScope, buttonSheetState) }
    )
}
