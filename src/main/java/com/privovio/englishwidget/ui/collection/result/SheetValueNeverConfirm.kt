/*
 * Confirm callback for a modal bottom sheet that returns false for every target value, so each
 * requested state change is rejected.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ModalBottomSheetValue

class SheetValueNeverConfirm : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return false
    }
}
