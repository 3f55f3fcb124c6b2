package com.privovio.loginlibrary.view.verifycode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.privovio.loginlibrary.module.usecase.FinishSignUpUseCase
import com.privovio.loginlibrary.module.usecase.RegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.RequestVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.VerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.logout.ApiLogoutUseCase

/**
 * 驗證碼頁. The account page sent the first code, so a new one may be requested once
 * [RESEND_WAITING_SECONDS] have passed. Sign-up checks the code with [registrationCodeUseCase],
 * forgot-password with [verifyCodeForgotPasswordUseCase]; [verifyResult] carries the code the
 * password page needs (the registration code, or the checked code).
 *
 * finishSignUpUseCase and apiLogoutUseCase are not used here: sign-up finishes on the password
 * page, and the code is checked without a session.
 */
open class VerifyCodeViewModel(
    private val requestVerifyCodeUseCase: RequestVerifyCodeUseCase,
    private val registrationCodeUseCase: RegistrationCodeUseCase?,
    finishSignUpUseCase: FinishSignUpUseCase?,
    apiLogoutUseCase: ApiLogoutUseCase?,
    private val verifyCodeForgotPasswordUseCase: VerifyCodeForgotPasswordUseCase? = null
) : ViewModel() {

    private val _resendResult = MutableLiveData<Result<Unit>>()
    val resendResult: LiveData<Result<Unit>>
        get() = _resendResult

    private val _verifyResult = MutableLiveData<Result<String>>()
    val verifyResult: LiveData<Result<String>>
        get() = _verifyResult

    private val _resendWaitingSeconds = MutableLiveData<Int>()
    val resendWaitingSeconds: LiveData<Int>
        get() = _resendWaitingSeconds

    private var countDownJob: Job? = null

    init {
        countDown()
    }

    fun resend(account: String) {
        viewModelScope.launch {
            val result = requestVerifyCodeUseCase.requestVerifyCode(account)
            if (result.isSuccess) countDown()
            _resendResult.value = result
        }
    }

    fun verify(account: String, code: String) {
        viewModelScope.launch {
            _verifyResult.value = registrationCodeUseCase?.getRegistrationCode(account, code)
                ?: verifyCodeForgotPasswordUseCase?.verifyCode(account, code)?.map { code }
                ?: Result.failure(IllegalStateException("No verify use case"))
        }
    }

    private fun countDown() {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            for (seconds in RESEND_WAITING_SECONDS downTo 0) {
                _resendWaitingSeconds.value = seconds
                if (seconds > 0) delay(1_000L)
            }
        }
    }

    companion object {
        const val RESEND_WAITING_SECONDS = 60
    }
}
