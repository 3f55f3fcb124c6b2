/*
 * Each call makes a new flow for the map collection pages, which starts as an empty list so
 * callers never see null.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapPageCollections
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳地圖集點頁面資料
 */
internal object MapCollectionPagesInitializer : Function0<MutableStateFlow<List<MapPageCollections>>> {

    override fun invoke() = MutableStateFlow(emptyList<MapPageCollections>())

}
