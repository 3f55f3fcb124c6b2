/*
 * Backs the login page. It reads the stored account from shared preferences, checks typed input
 * through CheckInputUseCase, and runs Google sign-in through its use case. Outcomes reach the page
 * as LiveData: checkInputEvent for input checks and googleSignInEvent for sign-in. The page must
 * forward onActivityResult here so the sign-in use case receives the activity's result.
 */
package com.privovio.loginlibrary.view.login

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.usecase.login.account.GetNewInputUseCase
import com.privovio.loginlibrary.module.usecase.login.account.GetSafeAccountUseCase
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.login.data.CheckInputEvent
import com.privovio.loginlibrary.view.login.data.GoogleSignInEvent
import kotlinx.coroutines.launch

/**
 * 登入頁
 */
class LoginViewModel(
    private val googleSignInUseCase: GoogleSignInUseCase,
    private val checkInputUseCase: CheckInputUseCase,
    private val getSafeAccountUseCase: GetSafeAccountUseCase,
    private val getNewInputUseCase: GetNewInputUseCase,
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager
) : ViewModel() {

    /**
     * Holds only the latest sign-in outcome: Success with the token string, or Failure with the
     * error.
     */
    private val _googleSignInEvent = MutableLiveData<GoogleSignInEvent>()
    val googleSignInEvent: LiveData<GoogleSignInEvent>
        get() = _googleSignInEvent

    /**
     * Set to CanDo with the account and password, or to CaptchaCheck when a captcha must be
     * entered first.
     */
    private val _checkInputEvent = MutableLiveData<CheckInputEvent>()
    val checkInputEvent: LiveData<CheckInputEvent>
        get() = _checkInputEvent

    /**
     * Reads the same userAccount preference as getCacheAccount, so the two return the same value.
     */
    fun getUserAccount(): String = sharedPreferenceManager.userAccount

    fun getCacheAccount(): String = sharedPreferenceManager.userAccount

    /**
     * Applies GetSafeAccountUseCase to the same stored account that getUserAccount returns.
     */
    fun getSafeAccount(): String = getSafeAccountUseCase.getSafeAccount(sharedPreferenceManager.userAccount)

    /**
     * Delegates to GetNewInputUseCase with the cached text and the text after editing.
     */
    fun getOnlyNewInput(cache: String, after: String): String = getNewInputUseCase.getOnlyNewInput(cache, after)

    /**
     * Each call launches a new coroutine, and the event is posted only after the check returns.
     * Two checks started close together post in the order they finish.
     */
    fun canLoginWithEmail(account: String, password: String) {
        viewModelScope.launch {
            _checkInputEvent.value = checkInputUseCase.checkEmail(account, password)
        }
    }

    fun canLoginWithCellphone(account: String, password: String) {
        viewModelScope.launch {
            _checkInputEvent.value = checkInputUseCase.checkCellphone(account, password)
        }
    }

    /**
     * Both outcomes go to the same LiveData, so an observer that attaches late sees only the most
     * recent one.
     */
    fun googleSignIn(fragment: Fragment) {
        viewModelScope.launch {
            googleSignInUseCase.signIn(fragment)
                .onSuccess { _googleSignInEvent.value = GoogleSignInEvent.Success(it) }
                .onFailure { _googleSignInEvent.value = GoogleSignInEvent.Failure(it) }
        }
    }

    /**
     * Forwarded unchanged; this method launches no coroutine and posts nothing itself.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleSignInUseCase.onActivityResult(requestCode, resultCode, data)
    }
}
