/*
 * Closed set of dialog states for the collection quiz result screen, so `when` checks can cover
 * every case.
 */
package com.privovio.englishwidget.ui.collection.result.model

import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState

sealed class CollectionQuizResultDialogState {
    /**
     * Only variant carrying data, which is the recover-life dialog's own state.
     */
    data class RecoverLifeDialog(val recoverLifeDialogState: RecoverLifeDialogState) : CollectionQuizResultDialogState()

    object ReviewGetLife : CollectionQuizResultDialogState()
    object None : CollectionQuizResultDialogState()
}
