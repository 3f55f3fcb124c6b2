/*
 * Hides the sheet, suspending the caller until the hide animation completes.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.material.ModalBottomSheetState

suspend fun hideButtonSheet(
    buttonSheetState: ModalBottomSheetState
) {
    buttonSheetState.hide()
}
