/*
 * Sends a password-reset verify code to a cellphone or an e-mail through one of two use cases and
 * publishes the outcome in LiveData. Each request launches its own coroutine in viewModelScope and
 * sets the value only when the use case returns. Two quick requests therefore each post a result,
 * in the order they finish.
 */
package com.privovio.loginlibrary.view.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase

/**
 * 忘記密碼: sends the verify code to a cellphone or an email
 */
class ForgotPasswordViewModel(
    private val requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase,
    private val requestEmailVerifyCodeForgotPasswordUseCase: RequestEmailVerifyCodeForgotPasswordUseCase
) : ViewModel() {

    /**
     * Only this class writes the result; observers see the read-only LiveData below.
     */
    private val _result = MutableLiveData<Result<Unit>>()
    val result: LiveData<Result<Unit>>
        get() = _result

    fun requestVerifyCode(account: String, isCellphone: Boolean) {
        viewModelScope.launch {
            // isCellphone alone picks the use case; the account text is passed on unchanged.
            _result.value = if (isCellphone) {
                requestCellphoneVerifyCodeForgotPasswordUseCase.requestVerifyCode(account)
            } else {
                requestEmailVerifyCodeForgotPasswordUseCase.requestVerifyCode(account)
            }
        }
    }
}
