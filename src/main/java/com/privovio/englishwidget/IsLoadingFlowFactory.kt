/*
 * Each call returns a new Boolean state flow that starts as false.
 */
package com.privovio.englishwidget

import kotlinx.coroutines.flow.MutableStateFlow

internal object IsLoadingFlowFactory : () -> MutableStateFlow<Boolean> {
    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
