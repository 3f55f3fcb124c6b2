package com.privovio.loginlibrary.view.verifycode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.usecase.FinishSignUpUseCase
import com.privovio.loginlibrary.module.usecase.RegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.RequestVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.logout.ApiLogoutUseCase

/**
 * 驗證碼頁
 */
open class VerifyCodeViewModel(
    private val requestVerifyCodeUseCase: RequestVerifyCodeUseCase,
    private val registrationCodeUseCase: RegistrationCodeUseCase?,
    private val finishSignUpUseCase: FinishSignUpUseCase?,
    private val apiLogoutUseCase: ApiLogoutUseCase?
) : ViewModel() {

    private val _result = MutableLiveData<Result<Unit>>()
    val result: LiveData<Result<Unit>>
        get() = _result

    private val _registrationCode = MutableLiveData<Result<String>>()
    val registrationCode: LiveData<Result<String>>
        get() = _registrationCode

    fun requestVerifyCode(account: String) {
        viewModelScope.launch {
            _result.value = requestVerifyCodeUseCase.requestVerifyCode(account)
        }
    }

    open fun verify(account: String, code: String) {
        val useCase = registrationCodeUseCase ?: return
        viewModelScope.launch {
            _registrationCode.value = useCase.getRegistrationCode(account, code)
        }
    }

    fun logout() {
        apiLogoutUseCase?.invoke()
    }
}
