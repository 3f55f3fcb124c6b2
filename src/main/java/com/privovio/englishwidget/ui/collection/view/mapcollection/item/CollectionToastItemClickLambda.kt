/*
 * Binds one collection item to the item click callback, so a handler that takes no arguments can
 * still report which item was tapped.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CollectionToastItemClickLambda(
    private val onItemClick: (CollectionItemModel) -> Unit,
    private val collectionItem: CollectionItemModel
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onItemClick(collectionItem)
    }
}
