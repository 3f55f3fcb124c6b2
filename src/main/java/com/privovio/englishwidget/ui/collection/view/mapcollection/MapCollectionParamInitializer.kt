/*
 * Each call makes a new flow for the collection card parameters, which starts empty, so an empty
 * list builds no cards.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollectionParam
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 儲存集點卡的參數狀態
 */
internal object MapCollectionParamInitializer : Function0<MutableStateFlow<List<MapCollectionParam>>> {

    override fun invoke() = MutableStateFlow(emptyList<MapCollectionParam>())

}
