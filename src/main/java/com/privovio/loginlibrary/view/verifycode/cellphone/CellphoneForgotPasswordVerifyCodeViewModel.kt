package com.privovio.loginlibrary.view.verifycode.cellphone

import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

class CellphoneForgotPasswordVerifyCodeViewModel(
    private val verifyCellphoneCodeForgotPasswordUseCase: VerifyCellphoneCodeForgotPasswordUseCase,
    requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase
) : VerifyCodeViewModel(
    requestVerifyCodeUseCase = requestCellphoneVerifyCodeForgotPasswordUseCase,
    registrationCodeUseCase = null,
    finishSignUpUseCase = null,
    apiLogoutUseCase = null
) {
    private val _verifyResult = MutableLiveData<Result<Unit>>()
    val verifyResult: LiveData<Result<Unit>>
        get() = _verifyResult

    override fun verify(account: String, code: String) {
        viewModelScope.launch {
            _verifyResult.value = verifyCellphoneCodeForgotPasswordUseCase.verifyCode(account, code)
        }
    }
}
