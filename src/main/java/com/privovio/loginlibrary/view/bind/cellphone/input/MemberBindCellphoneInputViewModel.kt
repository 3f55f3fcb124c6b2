/*
 * Sends a verify code to a cellphone for guest binding and publishes the repository's Result
 * through result.
 */
package com.privovio.loginlibrary.view.bind.cellphone.input

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.repository.bind.MemberBindCellphoneRepository

/**
 * 訪客綁定手機: cellphone input
 */
class MemberBindCellphoneInputViewModel(
    private val repository: MemberBindCellphoneRepository
) : ViewModel() {

    private val _result = MutableLiveData<Result<Unit>>()
    val result: LiveData<Result<Unit>>
        get() = _result

    fun sendVerifyCode(cellphone: String) {
        // viewModelScope runs on the main thread, so value can be set directly; clearing the
        // ViewModel cancels a pending call, and nothing is then published.
        viewModelScope.launch {
            _result.value = repository.sendVerifyCode(cellphone)
        }
    }
}
