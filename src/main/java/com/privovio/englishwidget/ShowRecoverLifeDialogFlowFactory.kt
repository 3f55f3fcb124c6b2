/*
 * Each call returns a new, unshared Boolean state flow starting at false.
 */
package com.privovio.englishwidget

import kotlinx.coroutines.flow.MutableStateFlow

internal object ShowRecoverLifeDialogFlowFactory : () -> MutableStateFlow<Boolean> {
    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
