/*
 * Each invoke builds a new MutableStateFlow for the recover-life dialog state, starting at null so
 * no state is set.
 */
package com.privovio.englishwidget.ui.collection.unit

import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.flow.MutableStateFlow

internal object RecoverLifeDialogStateFlowInitializer : () -> MutableStateFlow<RecoverLifeDialogState?> {

    override fun invoke(): MutableStateFlow<RecoverLifeDialogState?> {
        return MutableStateFlow(null)
    }
}
