/*
 * Keeps two visibility flags in StateFlows that screens collect. The properties and the set
 * functions write the same flows. Writing the value a flow already holds emits nothing.
 */
package com.privovio.englishwidget.ui.share

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Visibility of the share sheet (showBottomSheet) and of its second level, the share-target sheet
 * (showSubBottomSheet). Both start hidden.
 */
class ShareBottomSheetViewModel : ViewModel() {

    private val _showBottomSheet = MutableStateFlow(false)
    val showBottomSheet: StateFlow<Boolean> = _showBottomSheet.asStateFlow()

    private val _showSubBottomSheet = MutableStateFlow(false)
    val showSubBottomSheet: StateFlow<Boolean> = _showSubBottomSheet.asStateFlow()

    var showBottomDialog: Boolean
        get() = _showBottomSheet.value
        /**
         * Without this JVM name the setter would compile to setShowBottomDialog(boolean), which
         * clashes with the function below.
         */
        @JvmName("updateShowBottomDialog")
        set(value) {
            _showBottomSheet.value = value
        }

    var showSubBottomDialog: Boolean
        get() = _showSubBottomSheet.value
        /**
         * This avoids the same clash with setShowSubBottomDialog.
         */
        @JvmName("updateShowSubBottomDialog")
        set(value) {
            _showSubBottomSheet.value = value
        }

    fun setShowBottomDialog(isShow: Boolean) {
        showBottomDialog = isShow
    }

    fun setShowSubBottomDialog(isShow: Boolean) {
        showSubBottomDialog = isShow
    }
}
