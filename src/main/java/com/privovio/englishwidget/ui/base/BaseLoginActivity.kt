/*
 * Runs login for the activities that extend this class. It builds a LoginModule that calls back
 * into this activity, runs auto-login and JWT polling when the network is up, and starts
 * launcher-based, Google or anonymous Firebase login. A successful interactive login looks up user
 * info tags to mark the user as new or old, refreshes XLoginHelper and then calls
 * loginSuccessCallback on the main thread. The launcher result, request code 99 in
 * onActivityResult and onLoginSuccess all follow that path. dealLoginSuccess also stores whether
 * the member has paid and closes the context activity for non-auto, non-guest logins.
 */
package com.privovio.englishwidget.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.extension.isNetworkAvailable
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.loginlibrary.module.IsLatestPolling
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.TokenRefreshing
import com.privovio.loginlibrary.module.callback.FbCallbackActivity
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnLoginFlowResult
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCaseImpl
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implements every callback interface the login library takes, so the library's results and UI
 * requests come back to this activity; subclasses must supply autoLoginFailCallback,
 * loginFailCallback and loginSuccessCallback.
 */
abstract class BaseLoginActivity : FbCallbackActivity(),
    ServiceManager,
    IDoWithLogin,
    IDealLoginSuccess,
    OnLoginFlowResult {

    private val TAG = "BaseLoginActivity"

    /**
     * The same lazy instance both starts Google sign-in and receives the GOOGLE_LOGIN_REQUEST_CODE
     * result in onActivityResult, so the two calls share its state.
     */
    private val googleSignInUseCaseImpl: GoogleSignInUseCaseImpl by lazy {
        GoogleSignInUseCaseImpl()
    }

    private val authorizationDataStore: AuthorizationDataStore by inject()

    private val billingUseCase: BillingUseCase by inject()

    private val profileUseCase: ProfileUseCase by inject()

    private val userUseCase: UserUseCase by inject()

    /**
     * Built on first use, so the Koin lookups happen after the activity exists; this activity
     * fills four argument positions and the rest are resolved from the Koin scope by type.
     */
    private val loginModule: LoginModule by lazy {
        LoginModule(
            this,
            this,
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get(),
            this,
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get(),
            getKoinScope().get(),
            this
        )
    }

    /**
     * Registered during property initialization, so it exists before the activity is started;
     * results other than RESULT_OK are dropped without calling any callback.
     */
    private val loginLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If getUserInfoTags fails, neither user flag is set, but the login state is still
                // updated and loginSuccessCallback still fires. Non-empty tags mark a new user; empty tags mark an old user.
                lifecycleScope.launch {
                    profileUseCase.getUserInfoTags().onSuccess {
                        if (it.userTags.isNotEmpty()) {
                            userUseCase.setAsNewUser()
                        } else {
                            userUseCase.setAsOldUser()
                        }
                        XLoginHelper.update()
                        // Launched as a child of the outer coroutine, so loginSuccessCallback runs
                        // only after the user flag and XLoginHelper have been updated.
                        launch(Dispatchers.Main) {
                            loginSuccessCallback()
                        }
                    }.onFailure {
                        Log.e(TAG, "getUserInfoTags fail: $it")
                        XLoginHelper.update()
                        launch(Dispatchers.Main) {
                            loginSuccessCallback()
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //region auto-login

    fun autoLogin() {
        // 判斷當前裝置是否有網路
        if (isNetworkAvailable()) {
            // jwtPolling reads the login state as soon as it is called and does not wait for the
            // auto-login coroutine to finish.
            autoLoginAndAnonymousLogin()
            jwtPolling()
        }
    }

    /**
     * 執行自動登入
     */
    private fun autoLoginAndAnonymousLogin() {

        // Set before autoLogin runs so that a successful auto-login is reported through
        // dealLoginSuccess.
        loginModule.setIDealLoginSuccess(this)

        lifecycleScope.launch {
            // The lambda is the failure path: it logs out to clear the stored login and then lets
            // the subclass react.
            loginModule.autoLogin {
                Log.e(TAG, "autoLogin fail.")

                LoginHelper.logOut(this@BaseLoginActivity)

                autoLoginFailCallback()
            }
        }
    }

    /**
     * JWT Polling
     */
    private fun jwtPolling() {
        // When the user is not logged in, polling is skipped and nothing in this class starts it
        // later.
        if (XLoginHelper.isLogin()) {
            lifecycleScope.launch {
                // The trailing lambda triggers a token refresh each time IsLatestPolling calls it;
                // the interval and delay values are passed through as given.
                val isLatestPolling = IsLatestPolling(
                    globalBackend2Manager = getKoinScope().get(),
                    identityProviderWeb = getKoinScope().get(),
                    intervalSecond = 5,
                    delay = 1000
                ) {
                    refreshJWTToken()
                }
                isLatestPolling.start()
            }
        }
    }

    /**
     * 換取 JWT Token
     */
    private fun refreshJWTToken() {
        // The result is only logged, so a failed refresh neither logs the user out nor calls any
        // subclass callback.
        TokenRefreshing(
            context = this,
            isForceReflash = false,
            onSuccess = {
                Log.i(TAG, "Refresh token success,")
            },
            onFailure = { errorCode, _ ->
                Log.e(TAG, "Refresh token failure: $errorCode")
            }
        ).fire()
    }

    /**
     * 觸發自動登入失敗時的 callback
     */
    abstract fun autoLoginFailCallback()

    //endregion

    //region startLogin

    /**
     * 進入登入頁前的動作
     */
    fun startLogin(intent: Intent) {
        Log.i(TAG, "startLogin")
        // The outcome comes back through loginLaunch, which reacts only to RESULT_OK.
        loginLaunch.launch(intent)
    }

    /**
     * 從 Google sign in 開始登入
     */
    fun startGoogleLogin() {
        lifecycleScope.launch {
            val result = googleSignInUseCaseImpl.login(
                activity = this@BaseLoginActivity,
                isFirstBack = false
            )
            result.onSuccess {
                Log.i(TAG, "idToken received.")
                // Passes the token back as a Result, and further outcomes arrive through
                // onLoginSuccess, onLoginError or dealLoginSuccess.
                loginModule.loginWithGoogle(Result.success(it))
            }
            result.onFailure {
                // On failure, the error goes only to the subclass, and LoginModule is not called.
                loginFailCallback("Google Login Error = $it.")

                Log.e(TAG, "Google Login Error = $it.")
            }
        }
    }

    //endregion

    //region onActivityResult

    /**
     * 匿名帳號登入
     * @return Result<Boolean>
     */
    suspend fun anonymousLogin() = withContext(Dispatchers.IO) {
        // Turns Firebase's listener-based tasks into one suspend result: success is returned only
        // after loginModule.anonymousLogin has finished, and failure is returned when sign-in or
        // token retrieval fails.
        suspendCoroutine<Result<Boolean>> { uploadIsCompleted ->

            val mFirebaseAuth = FirebaseAuth.getInstance()

            mFirebaseAuth.signInAnonymously().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val currentUser = mFirebaseAuth.currentUser
                    // The uid is saved before the token is fetched, so it stays stored even if the
                    // token step then fails.
                    LoginLibrarySharedPreferenceManager.getInstance(this@BaseLoginActivity).apply {
                        currentUser?.uid?.apply {
                            setShowUid(this)
                        }
                    }

                    // With forceRefresh false, Firebase returns the cached ID token unless it has
                    // expired.
                    currentUser?.getIdToken(false)?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val idToken = task.result.token
                            idToken?.apply {
                                lifecycleScope.launch {
                                    loginModule.anonymousLogin(idToken)
                                    uploadIsCompleted.resume(Result.success(true))
                                }
                            }
                        } else {
                            uploadIsCompleted.resume(
                                Result.failure(Exception("Guest login fail"))
                            )
                        }
                    }
                } else {
                    // Prefers the task's own exception and falls back to a fixed message when
                    // there is none.
                    uploadIsCompleted.resume(
                        Result.failure(
                            task.exception ?: Exception(
                                "FirebaseAuth signInAnonymously task fail."
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * 此 API 需要被 override
     */
    abstract fun loginFailCallback(errorMessage: String)

    /**
     * Called on the main thread after the new or old user flag (when the tag lookup succeeded) and
     * XLoginHelper have been updated.
     */
    abstract fun loginSuccessCallback()

    /**
     * Only RESULT_OK results are handled; any other result code is ignored without logging.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Runs the same tag lookup and success sequence as loginLaunch and onLoginSuccess.
                99 -> {
                    Log.i(TAG, "onActivityResult FB Login success.")
                    lifecycleScope.launch {
                        profileUseCase.getUserInfoTags().onSuccess {
                            if (it.userTags.isNotEmpty()) {
                                userUseCase.setAsNewUser()
                            } else {
                                userUseCase.setAsOldUser()
                            }
                            XLoginHelper.update()
                            launch(Dispatchers.Main) {
                                loginSuccessCallback()
                            }
                        }.onFailure {
                            Log.e(TAG, "getUserInfoTags fail: $it")
                            XLoginHelper.update()
                            launch(Dispatchers.Main) {
                                loginSuccessCallback()
                            }
                        }
                    }

                }

                GOOGLE_LOGIN_REQUEST_CODE -> {
                    Log.i(TAG, "onActivityResult GOOGLE_LOGIN_REQUEST_CODE.")

                    // Hands the raw result to the Google sign-in use case, whose login call
                    // started that intent.
                    googleSignInUseCaseImpl.onActivityResult(
                        requestCode = requestCode,
                        resultCode = resultCode,
                        data = data
                    )

                }

                else -> {
                    // Unknown request codes are only logged.
                    Log.i(TAG, "requestCode = $requestCode.")
                    Log.i(TAG, "resultCode = $resultCode.")
                }
            }

        }
    }

    //endregion

    //region implements IDealLoginSuccess

    override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
        Log.i(TAG, "dealLoginSuccess")

        // Runs without waiting: the when below proceeds at once, and a failed lookup leaves the
        // stored authorization unchanged; isAuthorized is true only for State.Paid, so any other
        // state stores false for the current member.
        lifecycleScope.launch {
            billingUseCase.getAuthStatusV2(
                groupPk = 145L
            ).onSuccess {
                authorizationDataStore.setUserAuthorization(
                    memberPk = XLoginHelper.memberPk,
                    isAuthorized = it.state == ProductAuthorization.State.Paid
                )
            }
        }

        // Auto-login types are only logged and GUEST does nothing; every other type returns
        // RESULT_OK to the caller and finishes the activity.
        when (loginResultInfo.loginType) {
            LoginType.AUTO,
            LoginType.AUTO_FACEBOOK,
            LoginType.AUTO_GOOGLE,
            LoginType.AUTO_EMAIL,
            LoginType.AUTO_CELLPHONE,
            LoginType.AUTO_GUEST -> {
                Log.i(TAG, "autoLogin success.")
            }

            LoginType.GUEST -> Unit

            else -> {
                // 登入結果要給前一頁用的話，就設定這兩行
                (context as? AppCompatActivity)?.apply {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }

    //endregion

    //region implements ServiceManager

    /**
     * Service 集合
     */
    override val serviceCollection: MutableList<GetServiceContract<*, *>> = ArrayList()

    /**
     * 把 Service 加入 collection中
     */
    override fun addService(service: GetServiceContract<*, *>) {
        serviceCollection.add(service)
    }

    /**
     * 取消所有 service
     */
    override fun cancelServices() {
        // Cancels in insertion order but keeps every entry, so a later call cancels them again.
        serviceCollection.forEach { service ->
            service.cancelService()
        }
    }

    //endregion

    //region implements IDoWithLogin

    override fun closeLoading() {
    }

    /**
     * These IDoWithLogin callbacks are empty, so the library's loading, dialog and member-info
     * requests produce no UI here.
     */
    override fun startLoading() {
    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
    }

    override fun onErrorForMemberInfo(
        type: LoginType,
        code: EventCode,
        apiAction: ApiAction
    ) {
    }


    /**
     * Intents the library asks to start are ignored, because this override does nothing.
     */
    override fun startActivityIntent(intent: Intent) {
    }

    override fun onReadyForMemberInfo(type: LoginType) {
    }


    //endregion

    //region implements OnLoginFlowResult

    override fun onLoginError(type: LoginType, code: EventCode, apiAction: ApiAction) {
        Log.i(TAG, "onLoginError:$type")
        // The message combines type and code, for example "onLoginError type:GUEST code:" followed
        // by the EventCode value.
        loginFailCallback("onLoginError type:$type code:$code")
    }

    override fun onLoginSuccess(type: LoginType) {
        Log.i(TAG, "onLoginSuccess:$type")

        // Follows the same sequence as loginLaunch: set the new or old user flag from the tags,
        // update XLoginHelper, then call loginSuccessCallback on the main thread even when the tag
        // lookup fails.
        lifecycleScope.launch {
            profileUseCase.getUserInfoTags().onSuccess {
                if (it.userTags.isNotEmpty()) {
                    userUseCase.setAsNewUser()
                } else {
                    userUseCase.setAsOldUser()
                }
                XLoginHelper.update()
                launch(Dispatchers.Main) {
                    loginSuccessCallback()
                }
            }.onFailure {
                Log.e(TAG, "getUserInfoTags fail: $it")
                XLoginHelper.update()
                launch(Dispatchers.Main) {
                    loginSuccessCallback()
                }
            }
        }
    }

    //endregion

    companion object {
        /**
         * RequestCode for Google login
         */
        const val GOOGLE_LOGIN_REQUEST_CODE = 100
    }
}
