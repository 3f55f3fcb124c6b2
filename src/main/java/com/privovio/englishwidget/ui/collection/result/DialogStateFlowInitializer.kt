package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [_dialogState] flow的初始化
 */
private val DialogStateFlowInitializer = {
    MutableStateFlow<CollectionQuizResultDialogState?>(null)
}
