/*
 * Each call makes a new flow for the loading flag, which starts as false.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳是否為 Loading
 */
internal object IsLoadingInitializer : Function0<MutableStateFlow<Boolean>> {

    override fun invoke() = MutableStateFlow(false)

}
