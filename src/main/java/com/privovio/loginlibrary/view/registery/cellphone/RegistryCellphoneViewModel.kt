/*
 * Requests a sign-up verify code for a cellphone and posts the Result to LiveData from a
 * viewModelScope coroutine.
 */
package com.privovio.loginlibrary.view.registery.cellphone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase

/**
 * 手機註冊
 */
class RegistryCellphoneViewModel(
    private val requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase,
    private val googleSignInUseCase: GoogleSignInUseCase
) : ViewModel() {

    private val _result = MutableLiveData<Result<Unit>>()
    val result: LiveData<Result<Unit>>
        get() = _result

    /**
     * Each call launches a new coroutine, and the value is set only when the use case returns.
     */
    fun requestVerifyCode(cellphone: String) {
        viewModelScope.launch {
            _result.value = requestCellphoneVerifyCodeUseCase.requestVerifyCode(cellphone)
        }
    }
}
