/*
 * Each call makes a new flow that starts with an empty list of collection items, so calls never
 * share state.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳地圖卡片列表狀態
 */
internal object CollectionListInitializer : Function0<MutableStateFlow<List<CollectionItemModel>>> {

    override fun invoke() = MutableStateFlow(emptyList<CollectionItemModel>())

}
