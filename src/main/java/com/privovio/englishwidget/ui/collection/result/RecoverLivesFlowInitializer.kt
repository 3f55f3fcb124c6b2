package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [_recoverLives] flow的初始化
 */
private val RecoverLivesFlowInitializer = {
    MutableStateFlow<List<RecoverLife>>(emptyList())
}
