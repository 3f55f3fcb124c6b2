/*
 * Runs each login kind through one shared path. Each public entry point supplies a suspend call
 * that fetches tokens; loginFlow runs it on the IO dispatcher, then stores the login state in the
 * shared preferences, runs the after-login providers and fires the success callbacks. Any failure
 * before the tokens arrive goes to notifyError, which closes loading, shows a dialog when asked
 * and reports to both result listeners. Facebook login first turns the provider's callbacks into a
 * suspended Result, while Google login receives a ready Result.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.AccessToken
import com.privovio.loginlibrary.R
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener
import com.privovio.loginlibrary.module.callback.OnLoginFlowResult
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 登入流程: gets the tokens from the identity service (LoginProvider / AutoLoginProvider), then
 * runs the after-login providers and hands the result to IDealLoginSuccess (or redirectIntent).
 */
class LoginModule(
    val context: Context,
    var iDoWithLogin: IDoWithLogin? = null,
    private val addAaidProvider: AddAaidProvider,
    private val addMemberTokenProvider: AddMemberTokenProvider,
    private val loginProvider: LoginProvider,
    private val autoLoginProvider: AutoLoginProvider,
    private val faceBookLoginProvider: FaceBookLoginProvider,
    private val memberProfileProvider: MemberProfileProvider,
    private val authProvider: AuthProvider,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val languageProvider: LanguageProvider,
    var onLoginFlowResult: OnLoginFlowResult? = null
) {
    /**
     * Holds the listener told about each login outcome and the type of the latest attempt;
     * loginFlow sets loginType before fetching tokens, so it also reflects failed attempts.
     */
    class LoginManager {
        /**
         * Renames the generated Java setter so it does not clash with setOnLoginResultListener
         * below, which has the same JVM signature.
         */
        @set:JvmName("setOnLoginResultListenerValue")
        var onLoginResultListener: OnLoginResultListener? = null

        fun setOnLoginResultListener(listener: OnLoginResultListener?) {
            onLoginResultListener = listener
        }

        var loginType: LoginType = LoginType.DEFAULT
    }

    class RegisterManager {
        var onRegisterResultListener: OnRegisterResultListener? = null
    }

    class ForgotPasswordManager {
        var onForgotPasswordResultListener: OnForgotPasswordResultListener? = null
    }

    val loginManager = LoginManager()

    val registerManager = RegisterManager()

    val forgotPasswordManager = ForgotPasswordManager()

    /**
     * 登入成功後導向的頁面 (used when no IDealLoginSuccess is set)
     */
    var redirectIntent: Intent = Intent()

    /**
     * Passed unchanged to AuthProvider.getAuthorization after each successful login; empty by
     * default.
     */
    var authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>> = emptyMap()

    /**
     * Renamed for the same reason as the listener setter: setIDealLoginSuccess below has the same
     * JVM signature.
     */
    @set:JvmName("setIDealLoginSuccessValue")
    var iDealLoginSuccess: IDealLoginSuccess? = null

    fun setIDealLoginSuccess(iDealLoginSuccess: IDealLoginSuccess?) {
        this.iDealLoginSuccess = iDealLoginSuccess
    }

    /**
     * Looked up on each access through getInstance with this module's context rather than stored.
     */
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager
        get() = LoginLibrarySharedPreferenceManager.getInstance(context)

    /**
     * True only when the preference flag is set and a non-blank refresh token exists, so a cleared
     * token counts as logged out even while the flag stays true.
     */
    val isLogin: Boolean
        get() = sharedPreferenceManager.isLogin() && globalBackend2Manager.refreshToken.isNotBlank()

    /**
     * 自動登入 with the stored refresh token; onFail runs when there is none or it is refused.
     */
    suspend fun autoLogin(onFail: () -> Unit) {
        // The auto type is derived from the last stored manual type; saveLoginState never
        // overwrites that stored type for types named AUTO, so repeated auto logins keep deriving
        // from the same manual type.
        val type = sharedPreferenceManager.getLatestLoginType().toAuto()
        // With no refresh token there is nothing to exchange, so onFail runs without a network
        // call or a loading indicator.
        if (globalBackend2Manager.refreshToken.isBlank()) {
            onFail()
            return
        }
        // showError false: a failed auto login still closes loading and reports to the listeners
        // but shows no dialog; account and password stay null, so saved credentials are untouched.
        val isSuccess = loginFlow(type = type, apiAction = ApiAction.AUTO_LOGIN, showError = false) {
            autoLoginProvider.autoLogin()
        }
        if (!isSuccess) {
            onFail()
        }
    }

    /**
     * 信箱登入
     */
    suspend fun login(account: String, password: String) {
        // Passing account and password lets saveLoginState store them; for EMAIL the account is
        // also saved to MemberProfileCache.
        loginFlow(type = LoginType.EMAIL, apiAction = ApiAction.LOGIN, account = account, password = password) {
            loginProvider.loginByEmail(account, password)
        }
    }

    /**
     * 手機登入
     */
    suspend fun cellphoneLogin(account: String, password: String) {
        loginFlow(type = LoginType.CELLPHONE, apiAction = ApiAction.LOGIN, account = account, password = password) {
            loginProvider.loginByCellphone(account, password)
        }
    }

    /**
     * Facebook 登入 through the FaceBookLoginProvider, then the identity service
     */
    suspend fun fbLogin() {
        // Turns the provider's two callbacks into one Result. isActive turns false once the
        // continuation is resumed or cancelled, so a late or repeated callback is dropped instead
        // of resuming twice.
        val tokenResult = suspendCancellableCoroutine<Result<String>> { continuation ->
            faceBookLoginProvider.fbLogin(
                callback = {
                    val token = AccessToken.getCurrentAccessToken()?.token
                    if (continuation.isActive) {
                        // Success relies on the SDK's current access token; when none is set the
                        // Result is an IllegalStateException, reported below as
                        // FACEBOOK_LOGIN_FAILED.
                        continuation.resume(
                            token?.let { Result.success(it) }
                                ?: Result.failure(IllegalStateException("No Facebook access token"))
                        )
                    }
                },
                errorCallback = { showError, eventCode, apiAction ->
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(FacebookLoginException(showError, eventCode, apiAction)))
                    }
                }
            )
        }
        // A provider error carries its own dialog flag, code and action; any other failure, such
        // as the missing token above, falls back to FACEBOOK_LOGIN_FAILED with a dialog.
        tokenResult.onFailure {
            val exception = it as? FacebookLoginException
            notifyError(
                type = LoginType.FACEBOOK_LOGIN,
                code = exception?.eventCode ?: EventCode.FACEBOOK_LOGIN_FAILED,
                apiAction = exception?.apiAction ?: ApiAction.FACEBOOK_LOGIN,
                showError = exception?.showError ?: true
            )
            // Leaves fbLogin before loginFlow, so on this path loginManager.loginType is not
            // updated and loading was never started.
            return
        }
        loginFlow(type = LoginType.FACEBOOK_LOGIN, apiAction = ApiAction.FACEBOOK_LOGIN) {
            // getOrThrow cannot throw here because every failure returned above.
            loginProvider.loginByFacebook(tokenResult.getOrThrow())
        }
    }

    /**
     * Google 登入 with the Google id token
     */
    suspend fun loginWithGoogle(result: Result<String>) {
        // A failed Google result ends here with GOOGLE_LOGIN_FAILED and a dialog, before loginFlow
        // starts loading.
        val idToken = result.getOrElse {
            notifyError(LoginType.GOOGLE_LOGIN, EventCode.GOOGLE_LOGIN_FAILED, ApiAction.GOOGLE_LOGIN, true)
            return
        }
        loginFlow(type = LoginType.GOOGLE_LOGIN, apiAction = ApiAction.GOOGLE_LOGIN) {
            loginProvider.loginByGoogle(idToken)
        }
    }

    /**
     * 訪客登入 with a Firebase anonymous id token
     */
    suspend fun anonymousLogin(idToken: String) {
        // No account is passed, so saveLoginState stores the guest_login label as the shown
        // account.
        loginFlow(type = LoginType.GUEST, apiAction = ApiAction.ANONYMOUS_LOGIN) {
            loginProvider.loginByFirebaseAnonymousToken(idToken)
        }
    }

    /**
     * @return true when the login and the after-login steps ran
     */
    private suspend fun loginFlow(
        type: LoginType,
        apiAction: ApiAction,
        account: String? = null,
        password: String? = null,
        showError: Boolean = true,
        getToken: suspend () -> Result<Unit>
    ): Boolean {
        // Recorded before the token call, so it holds the attempted type even when the call fails.
        loginManager.loginType = type
        // Loading is closed by notifyError on failure, or after the after-login steps on success.
        iDoWithLogin?.startLoading()
        // Only the token call runs on IO; the rest of the flow, including every callback,
        // continues on the caller's dispatcher.
        val tokenResult = withContext(Dispatchers.IO) { getToken() }
        // return false exits loginFlow from the inline lambda, so nothing is saved after a failed
        // token call. toEventCode picks the message: an HttpException with code 401 gives
        // LOGIN_ACCOUNT_OR_PASSWORD_ERROR, an UnknownHostException gives UNKNOWN_HOST_ERROR.
        tokenResult.onFailure {
            Log.e(TAG, "login failed: $type", it)
            notifyError(type, it.toEventCode(), apiAction, showError)
            return false
        }

        // State is saved first; later failures in the after-login steps are logged or reported but
        // never undo it or turn the login into a failure.
        saveLoginState(type, account, password)
        runAfterLogin(type)

        iDoWithLogin?.closeLoading()
        // Success goes out in this order: onLoginFlowResult, the listener's success result, then
        // its completion with null error fields.
        val loginResultInfo = LoginResultInfo(loginType = type)
        onLoginFlowResult?.onLoginSuccess(type)
        loginManager.onLoginResultListener?.onLoginSuccessResult(loginResultInfo)
        loginManager.onLoginResultListener?.onLoginComplete(type, true, null, null)
        // Copied to a local so the null check and the call see the same value of the mutable
        // property.
        val dealLoginSuccess = iDealLoginSuccess
        // IDealLoginSuccess wins; redirectIntent is used only when none is set and the intent
        // names a component, so the default empty Intent launches nothing.
        if (dealLoginSuccess != null) {
            dealLoginSuccess.dealLoginSuccess(context, loginResultInfo)
        } else if (redirectIntent.component != null) {
            iDoWithLogin?.startActivityIntent(redirectIntent)
        }
        return true
    }

    /**
     * Writes the login flag, the first-use flag and any given credentials; the latest type and
     * shown account change only for manual logins.
     */
    private fun saveLoginState(type: LoginType, account: String?, password: String?) {
        sharedPreferenceManager.apply {
            setIsLogin(true)
            // Auto logins keep the stored type and shown account from the manual login that
            // preceded them.
            if (type != LoginType.AUTO && !type.name.startsWith("AUTO")) {
                setLatestLoginType(type)
                // A guest shows the guest_login label (the app knows a guest by it); Facebook and Google show none.
                showAccount = account ?: if (type == LoginType.GUEST) context.getString(R.string.guest_login) else ""
            }
            // Cleared on every successful login.
            isFirstUseApp = false
            // Only the email and cellphone logins pass an account, so the other types leave the
            // saved account as it was.
            if (account != null) {
                userAccount = account
            }
            // The password is kept only while remembering is on; otherwise an empty string
            // replaces any earlier one.
            if (password != null) {
                userPassword = if (isNeedRememberPassword) password else ""
            }
        }
        // MemberProfileCache is fetched from Koin only here and any Koin failure is swallowed, so
        // the email is saved only when memberProfileCacheModule is loaded.
        if (type == LoginType.EMAIL && account != null) {
            runCatching { org.koin.java.KoinJavaComponent.getKoin().getOrNull<MemberProfileCache>() }
                .getOrNull()
                ?.saveLoginEmail(account)
        }
    }

    /**
     * Steps run in a fixed order: member token, AAID, member profile, authorization, language. Of
     * the last three Results only a member-profile failure reaches onLoginFlowResult; the other
     * two are only logged, and none of these failures stops the next step.
     */
    private suspend fun runAfterLogin(type: LoginType) {
        // Sends the push token already stored in the preferences.
        addMemberTokenProvider.addMemberToken(sharedPreferenceManager.notificationToken)
        addAaidProvider.addAaid()
        memberProfileProvider.updateMemberProfile()
            .onSuccess { onLoginFlowResult?.onReadyForMemberInfo(type) }
            .onFailure {
                Log.e(TAG, "get member profile failed", it)
                onLoginFlowResult?.onErrorForMemberInfo(
                    type,
                    EventCode.GET_MEMBER_PROFILE_FAILED,
                    ApiAction.GET_MEMBER_PROFILE
                )
            }
        authProvider.getAuthorization(authorizationTypeWithSubjectIds)
            .onFailure { Log.e(TAG, "get authorization failed", it) }
        languageProvider.updateLanguage()
            .onFailure { Log.e(TAG, "update language failed", it) }
    }

    /**
     * Shared failure path: closes loading, shows the dialog only when showError is true, then
     * reports to onLoginFlowResult and to the login listener with ErrorCode.from(code).
     */
    private fun notifyError(type: LoginType, code: EventCode, apiAction: ApiAction, showError: Boolean) {
        iDoWithLogin?.closeLoading()
        if (showError) {
            iDoWithLogin?.showCustomDialog(code, apiAction)
        }
        onLoginFlowResult?.onLoginError(type, code, apiAction)
        loginManager.onLoginResultListener?.onLoginComplete(type, false, ErrorCode.from(code), apiAction)
    }

    /**
     * Carries the provider's dialog flag, code and action across the suspension so fbLogin can
     * report them unchanged.
     */
    private class FacebookLoginException(
        val showError: Boolean,
        val eventCode: EventCode,
        val apiAction: ApiAction
    ) : Exception("Facebook login failed: $eventCode")

    companion object {
        private const val TAG = "LoginModule"
    }
}
