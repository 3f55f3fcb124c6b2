package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.material.ModalBottomSheetValue

/**
 * Value-change check for the recover-life bottom sheet state; it refuses every
 * requested change.
 */
internal object SheetValueChangeFilter : Function1<ModalBottomSheetValue, Boolean> {

    /**
     * Gives false for every value passed in.
     */
    override fun invoke(value: ModalBottomSheetValue): Boolean = false
}
