/*
 * Predicate that returns false for every modal bottom sheet value, whatever state is passed.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.material.ModalBottomSheetValue

/**
 * 阻止底部彈窗狀態變化
 */
object SheetValueChangeBlocker : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean = false
}
