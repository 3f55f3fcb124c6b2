/*
 * Lets a non-suspending click callback hide the sheet by launching the suspending hide in the
 * given scope.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun onHideSheetClick(
    coroutineScope: CoroutineScope,
    buttonSheetState: ModalBottomSheetState
) {
    coroutineScope.launch {
        hideButtonSheet(buttonSheetState)
    }
}
