/*
 * Each call makes a new flow for the current map collection card, which starts as null until a
 * card is set.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳目前集點卡狀態
 */
internal object CurrentMapCollectionInitializer : Function0<MutableStateFlow<MapCollection?>> {

    override fun invoke(): MutableStateFlow<MapCollection?> = MutableStateFlow(null)

}
