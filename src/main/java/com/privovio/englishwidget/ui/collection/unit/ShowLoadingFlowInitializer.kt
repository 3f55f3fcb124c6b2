/*
 * Each invoke builds a new Boolean MutableStateFlow starting as false, so loading begins hidden.
 */
package com.privovio.englishwidget.ui.collection.unit

import kotlinx.coroutines.flow.MutableStateFlow

internal object ShowLoadingFlowInitializer : () -> MutableStateFlow<Boolean> {

    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
