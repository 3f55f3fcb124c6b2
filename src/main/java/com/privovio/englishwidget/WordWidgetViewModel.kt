/*
 * Exposes whether the word widget dialog should show, derived from two flags streamed by the use
 * case, and lets callers set that state after writing flags back.
 */
package com.privovio.englishwidget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WordWidgetViewModel(
    private val useCase: UserUseCase
) : ViewModel() {
    private val _showWordWidgetDialog = MutableStateFlow(false)
    val showWordWidgetDialog: StateFlow<Boolean> = _showWordWidgetDialog.asStateFlow()

    init {
        checkIsShowWordWidgetDialog()
    }

    private fun checkIsShowWordWidgetDialog() {
        viewModelScope.launch {
            // Shows the dialog only when both flags are true, e.g. (true, true) gives true; each
            // new pair from the flow replaces the state.
            useCase.isShowWordWidget()
                .collectLatest { (isFirst, isShow) ->
                    _showWordWidgetDialog.value = isFirst && isShow
                }
        }
    }

    fun setIsShowWordWidgetDialog(isShow: Boolean) {
        viewModelScope.launch {
            // Writes the fixed pair false to true whatever the argument is; only the next line
            // uses isShow.
            useCase.setIsShowWordWidget(false to true)
            _showWordWidgetDialog.value = isShow
        }
    }
}
