/*
 * Each invoke builds a new Boolean MutableStateFlow that starts as false.
 */
package com.privovio.englishwidget.ui.collection.unit

import kotlinx.coroutines.flow.MutableStateFlow

internal object IsCompleteFlowInitializer : () -> MutableStateFlow<Boolean> {

    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
