/*
 * Requests a sign-up verify code for an e-mail address and posts the Result to LiveData from a
 * viewModelScope coroutine.
 */
package com.privovio.loginlibrary.view.registery.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase

/**
 * 信箱註冊
 */
class RegistryEmailViewModel(
    private val googleSignInUseCase: GoogleSignInUseCase,
    private val requestEmailVerifyCodeUseCase: RequestEmailVerifyCodeUseCase
) : ViewModel() {

    private val _result = MutableLiveData<Result<Unit>>()
    val result: LiveData<Result<Unit>>
        get() = _result

    /**
     * Each call launches a new coroutine, and the value is set only when the use case returns.
     */
    fun requestVerifyCode(email: String) {
        viewModelScope.launch {
            _result.value = requestEmailVerifyCodeUseCase.requestVerifyCode(email)
        }
    }
}
