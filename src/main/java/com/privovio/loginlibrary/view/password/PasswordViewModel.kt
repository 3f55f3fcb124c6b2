/*
 * Sets a password, either to finish a sign-up or to reset it, using whichever use case a subclass
 * supplies. The outcome is posted as a Result to LiveData from a viewModelScope coroutine.
 */
package com.privovio.loginlibrary.view.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.usecase.FinishSignUpUseCase
import com.privovio.loginlibrary.module.usecase.ResetPasswordUseCase

/**
 * 設定密碼頁: sign-up or password reset
 */
open class PasswordViewModel(
    private val finishSignUpUseCase: FinishSignUpUseCase?,
    private val resetPasswordUseCase: ResetPasswordUseCase?
) : ViewModel() {

    private val _result = MutableLiveData<Result<Unit>>()
    val result: LiveData<Result<Unit>>
        get() = _result

    /**
     * When finishSignUpUseCase is set, its result is used; otherwise resetPasswordUseCase's result
     * is used. With neither set, a failure carrying IllegalStateException is posted. For example,
     * the cellphone sign-up subclass supplies only the sign-up use case, so every call finishes a
     * sign-up.
     */
    fun setPassword(account: String, code: String, password: String) {
        viewModelScope.launch {
            _result.value = finishSignUpUseCase?.finishSignUp(account, code, password)
                ?: resetPasswordUseCase?.resetPassword(account, code, password)
                ?: Result.failure(IllegalStateException("No password use case"))
        }
    }
}
