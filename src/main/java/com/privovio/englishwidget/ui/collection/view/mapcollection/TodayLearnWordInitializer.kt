/*
 * Each call makes a new flow for today's learned word count, which starts at zero.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳今日學習單字的總數
 */
internal object TodayLearnWordInitializer : Function0<MutableStateFlow<Int>> {

    override fun invoke() = MutableStateFlow(0)

}
