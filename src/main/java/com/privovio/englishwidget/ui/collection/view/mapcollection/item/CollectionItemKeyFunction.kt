/*
 * Supplies the key for a MapCollection item by ignoring the index and returning the id of its
 * collectionItemModel.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection

private object CollectionItemKeyFunction : (Int, MapCollection) -> Any {
    override fun invoke(index: Int, item: MapCollection): Any = item.collectionItemModel.id
}
