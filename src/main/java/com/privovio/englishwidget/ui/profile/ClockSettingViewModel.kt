/*
 * Exposes the clock-setting screen state as a read-only StateFlow that starts with both toggles
 * off and progress 0, then loads the stored progress in a coroutine at construction. Each setter
 * launches in viewModelScope and copies one field. setProcess changes only what the screen sees,
 * while setUserProcess only saves through UserUseCase, so callers needing both must call both.
 */
package com.privovio.englishwidget.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClockSettingViewModel(
    private val userUseCase: UserUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(
        ClockSettingState(
            isOpenNotification = false,
            isOpenCalendar = false,
            process = 0
        )
    )
    val state = _state.asStateFlow()

    init {
        initState()
    }

    private fun initState() {
        viewModelScope.launch {
            // update retries its block if another write lands first, so the stored progress may be
            // read more than once.
            _state.update {
                val process = userUseCase.getClockSettingProgress()
                it.copy(
                    process = process
                )
            }
        }
    }


    fun setNotification(isOpen: Boolean) {
        viewModelScope.launch {
            _state.update {
                it.copy(isOpenNotification = isOpen)
            }
        }
    }

    fun setCalendar(isOpen: Boolean) {
        viewModelScope.launch {
            _state.update {
                it.copy(isOpenCalendar = isOpen)
            }
        }
    }

    fun setProcess(process: Int) {
        viewModelScope.launch {
            _state.update {
                it.copy(process = process)
            }
        }
    }

    /**
     * Leaves _state untouched, so the screen shows the new value only after setProcess.
     */
    fun setUserProcess(process: Int) {
        viewModelScope.launch {
            userUseCase.setClockSettingProgress(process)
        }
    }
}
