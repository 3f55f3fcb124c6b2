/*
 * Collects a new password twice, checks it locally and only then asks the repository to convert
 * the guest, using the cellphone and code given at construction. The two setters each replace one
 * field of passwordInputState. convertToCellphone reads that state and publishes the input errors
 * it finds. When there are none, it starts the request, and the request's single outcome then
 * replaces convertStateSet.
 */
package com.privovio.member.application.view.anonymousconvert.cellphone.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.member.application.view.anonymousconvert.cellphone.password.data.ConvertState
import com.privovio.member.application.view.anonymousconvert.cellphone.password.data.PasswordInputState
import com.privovio.member.domain.repository.AccountRepository
import kotlinx.coroutines.launch

/**
 * Turns the guest into a cellphone account with the verified [code] and the chosen password.
 * The server checks the code again; a refusal comes back as [ConvertState.Request.Exception].
 */
class AnonymousConvertCellphonePasswordViewModel(
    private val cellphone: String,
    private val code: String,
    private val accountRepository: AccountRepository
) : ViewModel() {

    companion object {
        /**
         * 6 to 20 letters or digits.
         */
        private val PASSWORD_REGEX = Regex("^[A-Za-z0-9]{6,20}$")
    }

    private val _passwordInputState = MutableLiveData(PasswordInputState(input = "", again = ""))
    val passwordInputState: LiveData<PasswordInputState> = _passwordInputState

    private val _convertStateSet = MutableLiveData<Set<ConvertState>>(emptySet())
    val convertStateSet: LiveData<Set<ConvertState>> = _convertStateSet

    /**
     * True from the start of a request until its result arrives. convertToCellphone returns at
     * once while it is set, so taps during a request change nothing.
     */
    private var isConverting = false

    fun setPassword(password: String) {
        _passwordInputState.value = currentInput().copy(input = password)
    }

    fun setPasswordAgain(password: String) {
        _passwordInputState.value = currentInput().copy(again = password)
    }

    fun convertToCellphone() {
        if (isConverting) return
        val input = currentInput()
        // Both checks always run, so one set can hold both errors: input "abc12" (5 characters)
        // with again "abc123" yields PasswordWrongFormat and PasswordAgainNotTheSame.
        val errors = buildSet<ConvertState> {
            if (!PASSWORD_REGEX.matches(input.input)) add(ConvertState.PasswordWrongFormat)
            if (input.again != input.input) add(ConvertState.PasswordAgainNotTheSame)
        }
        // Published even when empty, which clears earlier errors or an earlier outcome before the
        // request starts.
        _convertStateSet.value = errors
        if (errors.isNotEmpty()) return
        isConverting = true
        viewModelScope.launch {
            val result = runCatching {
                accountRepository.convertAnonymousToCellphone(code, cellphone, input.input)
            }
            isConverting = false
            _convertStateSet.value = setOf(
                result.fold(
                    onSuccess = { ConvertState.Request.Success },
                    onFailure = { ConvertState.Request.Exception(it) }
                )
            )
        }
    }

    /**
     * Falls back to two empty fields should the LiveData hold null.
     */
    private fun currentInput(): PasswordInputState =
        _passwordInputState.value ?: PasswordInputState(input = "", again = "")
}
