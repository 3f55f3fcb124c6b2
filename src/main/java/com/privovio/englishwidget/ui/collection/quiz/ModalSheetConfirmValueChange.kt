package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.material.ModalBottomSheetValue

// Rejects every requested sheet value change
object ModalSheetConfirmValueChange : (ModalBottomSheetValue) -> Boolean {
    /**
     * Returning false vetoes the change, so the sheet keeps its current value.
     */
    override fun invoke(p1: ModalBottomSheetValue): Boolean {
        return false
    }
}
