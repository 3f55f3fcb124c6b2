/*
 * Each invoke builds a new Boolean MutableStateFlow starting as false, so the bottom sheet begins
 * hidden.
 */
package com.privovio.englishwidget.ui.collection.unit

import kotlinx.coroutines.flow.MutableStateFlow

internal object ShowRecoverLifeBottomSheetFlowInitializer :
    () -> MutableStateFlow<Boolean> {

    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
