package com.privovio.englishwidget.ui.collection.result

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [_showRecoverLifeBottomSheet] flow的初始化
 */
private val RecoverLifeBottomSheetFlowInitializer = {
    MutableStateFlow(false)
}
