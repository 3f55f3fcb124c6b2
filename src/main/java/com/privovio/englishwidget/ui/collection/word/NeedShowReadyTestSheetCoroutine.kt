/*
 * Shows the ready-test sheet when flagged, then clears the flag; the clear runs only after show()
 * returns without cancellation.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

private suspend fun CollectionWordDescActivity.showReadyTestSheetIfNeeded(
    buttonSheetState: ModalBottomSheetState,
    needShowReadyTest: State<Boolean>
) {
    if (needShowReadyTest.value) {
        buttonSheetState.show()
        this.collectionWordDescViewModel.setShowReadyTest(false)
    }
}
