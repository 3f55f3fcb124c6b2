/*
 * Each call makes a new flow for the choose-Toeic-map flag, which starts as false.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳是否顯示選擇 Toeic 地圖
 */
internal object IsShowChooseToeicMapInitializer : Function0<MutableStateFlow<Boolean>> {

    override fun invoke() = MutableStateFlow(false)

}
