/*
 * Each invoke builds a new Int MutableStateFlow whose starting value is -1.
 */
package com.privovio.englishwidget.ui.collection.unit

import kotlinx.coroutines.flow.MutableStateFlow

internal object ResetPagerIndexFlowInitializer : () -> MutableStateFlow<Int> {

    override fun invoke(): MutableStateFlow<Int> {
        return MutableStateFlow(-1)
    }
}
