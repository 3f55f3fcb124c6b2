/*
 * Each invoke builds a new MutableStateFlow for a collection item, starting at null until an item
 * is set.
 */
package com.privovio.englishwidget.ui.collection.unit

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import kotlinx.coroutines.flow.MutableStateFlow

internal object CollectionFlowInitializer : () -> MutableStateFlow<CollectionItemModel?> {

    override fun invoke(): MutableStateFlow<CollectionItemModel?> {
        return MutableStateFlow(null)
    }
}
