/*
 * Runs the login library's screens: IntentBuilder collects settings, result listeners and
 * authorization subject IDs and writes them all into one Bundle stored under a single Intent
 * extra. onCreate reads that Bundle back, first from the saved instance state and then from the
 * launch Intent, so any key present in both ends up with the Intent's value. Depending on
 * loginAction, the activity either runs LoginModule.autoLogin before building its layout or builds
 * it at once, and initView then picks the first fragment. All fragment navigation commits through
 * setTransactionToBackStackAndCommit, which drops the transaction once state is saved. Services
 * registered through addService are cancelled on every pause, and an SMS consent receiver plus an
 * activity-result launcher hand one-time codes to SmsViewModel.
 */
package com.privovio.loginlibrary.view.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.async.IGetDeviceToken
import com.privovio.loginlibrary.module.callback.FbCallbackActivity
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.sms.SmsMessageConsentReceiver
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.HomeChinese
import com.privovio.loginlibrary.module.variable.event.english.Home
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.IInformation
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginMode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.NormalMode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.SecurityMode
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * 會員登入元件 Main Activity
 * <p>
 * Fragment 只能從這裡 changeFragment
 *
 */
class LoginLibraryMainActivity :
    FbCallbackActivity(),
    ServiceManager,
    IDoWithLogin,
    IHandleSmsBroadcast {
    /**
     * Keys shared by the launch Bundle and the saved-instance Bundle; initBundleValue reads both
     * with the same keys, so renaming one breaks restoring from either source.
     */
    companion object {
        /**
         * The whole configuration travels as one nested Bundle under this key rather than as
         * separate Intent extras, which lets setBackPressedFlag edit it in place.
         */
        private const val BUNDLE_KEY = "LoginLibrary_LoginLibraryMainActivity_bundle"
        private const val ACTION_KEY = "LoginLibrary_loginAction_key"
        private const val SERVER_URL_KEY = "LoginLibrary_server_url"
        private const val LOGIN_MODE_KEY = "LoginLibrary_login_mode_key"
        private const val REDIRECT_INTENT_KEY = "LoginLibrary_redirectIntent_key"
        private const val LOGIN_STYLE_SETTING_KEY = "LoginLibrary_LoginStyleSetting_key"
        private const val REGISTER_STYLE_SETTING_KEY = "LoginLibrary_RegisterStyleSetting_key"
        private const val FORGOTPASSWORD_STYLE_SETTING_KEY =
            "LoginLibrary_ForgotPasswordStyleSetting_key"
        private const val VERIFYCODE_STYLE_SETTING_KEY =
            "LoginLibrary_verifyCodeStyleSetting_key"
        private const val LOGIN_RESULT_LISTENER_KEY = "LoginLibrary_loginResultListener_key"
        private const val REGISTER_RESULT_LISTENER_KEY = "LoginLibrary_registerResultListener_key"
        private const val FORGET_PASSWORD_RESULT_LISTENER_KEY =
            "LoginLibrary_forgetResultListener_key"
        private const val IDEAL_LOGIN_SUCCESS_KEY = "LoginLibrary_i_deal_login_success_key"
        private const val CAN_BACK_PRESSED_KEY = "LoginLibrary_can_back_pressed_key"
        private const val IS_ACCOUNT_HIDDEN_KEY = "LoginLibrary_is_account_hidden_key"
        /**
         * Each authorization type gets its own nested Bundle under this prefix plus the enum name,
         * because a Bundle cannot hold a Map directly.
         */
        private const val AUTHORIZATION_BUNDLE_PREFIX =
            "LoginLibrary_authorization_"

        /**
         * Builds the launch Intent when no IDealLoginSuccess handler is set; back-press is left at
         * saveBundle's default of true, and IDEAL_LOGIN_SUCCESS_KEY is never written, so the
         * restored handler is null.
         */
        private fun createIntent(
            context: Context,
            serverUrl: String,
            type: LoginAction?,
            redirectIntent: Intent,
            authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>>,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPasswordResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder().build(),
            registerStyleSetting: RegisterStyleSetting =
                RegisterStyleSetting.Builder().build(),
            forgotPasswordStyleSetting: ForgotPasswordStyleSetting =
                ForgotPasswordStyleSetting.Builder().build(),
            verifyCodeStyleSetting: VerifyCodeStyleSetting =
                VerifyCodeStyleSetting.Builder().build(),
            isAccountHidden: Boolean = true,
            loginMode: LoginMode = SecurityMode
        ): Intent {
            // The Bundle is filled by the same saveBundle that onSaveInstanceState uses, so launch
            // data and saved state share one layout that initBundleValue can parse either way.
            val bundle = Bundle().apply {
                saveBundle(
                    bundle = this,
                    serverUrl = serverUrl,
                    type = type,
                    redirectIntent = redirectIntent,
                    authorizationTypeWithSubjectIds = authorizationTypeWithSubjectIds,
                    loginResultListener = loginResultListener,
                    registerResultListener = registerResultListener,
                    forgotPasswordResultListener = forgotPasswordResultListener,
                    loginStyleSetting = loginStyleSetting,
                    registerStyleSetting = registerStyleSetting,
                    forgotPasswordStyleSetting = forgotPasswordStyleSetting,
                    verifyCodeStyleSetting = verifyCodeStyleSetting,
                    isAccountHidden = isAccountHidden,
                    loginMode = loginMode
                )
            }

            // The Intent targets this activity explicitly, and the prepared Bundle becomes its
            // only extra.
            return Intent(context, LoginLibraryMainActivity::class.java).apply {
                putExtra(BUNDLE_KEY, bundle)
            }
        }

        /**
         * Save instance state
         */
        private fun saveBundle(
            bundle: Bundle,
            serverUrl: String,
            type: LoginAction?,
            redirectIntent: Intent,
            authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>>,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPasswordResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting,
            registerStyleSetting: RegisterStyleSetting,
            forgotPasswordStyleSetting: ForgotPasswordStyleSetting,
            verifyCodeStyleSetting: VerifyCodeStyleSetting,
            canBackPressed: Boolean = true,
            isAccountHidden: Boolean = true,
            loginMode: LoginMode = SecurityMode
        ) {
            // This overload writes no IDEAL_LOGIN_SUCCESS_KEY entry. A Bundle saved through it
            // therefore restores loginModule.iDealLoginSuccess as null, which is why
            // onSaveInstanceState calls the other overload whenever a handler exists.
            bundle.apply {
                putString(SERVER_URL_KEY, serverUrl)
                // A null action is stored as LoginAction.DEFAULT's integer value, so
                // initBundleValue always finds an int under ACTION_KEY.
                putInt(ACTION_KEY, type?.value ?: LoginAction.DEFAULT.value)
                putParcelable(REDIRECT_INTENT_KEY, redirectIntent)
                putParcelable(LOGIN_STYLE_SETTING_KEY, loginStyleSetting)
                putParcelable(REGISTER_STYLE_SETTING_KEY, registerStyleSetting)
                putParcelable(FORGOTPASSWORD_STYLE_SETTING_KEY, forgotPasswordStyleSetting)
                // Listeners are stored as Parcelables and may be null; initBundleValue casts them
                // back with as?, so a null or mismatched entry simply leaves the manager without a
                // listener.
                putParcelable(LOGIN_RESULT_LISTENER_KEY, loginResultListener)
                putParcelable(REGISTER_RESULT_LISTENER_KEY, registerResultListener)
                putParcelable(FORGET_PASSWORD_RESULT_LISTENER_KEY, forgotPasswordResultListener)
                putParcelable(VERIFYCODE_STYLE_SETTING_KEY, verifyCodeStyleSetting)
                // Example: MOBILE_PAID mapped to [42] is stored under
                // "LoginLibrary_authorization_MOBILE_PAID" as a Bundle holding the key
                // "MOBILE_PAID" with the long array [42]. A type mapped to an empty list is
                // written as an empty array and dropped again when restored.
                authorizationTypeWithSubjectIds.forEach {
                    val authorizationType = it.key
                    val subjectIds = it.value
                    putBundle(
                        "$AUTHORIZATION_BUNDLE_PREFIX${authorizationType.name}",
                        bundleOf(authorizationType.name to subjectIds.toLongArray())
                    )
                }
                putBoolean(CAN_BACK_PRESSED_KEY, canBackPressed)
                putBoolean(IS_ACCOUNT_HIDDEN_KEY, isAccountHidden)
                // LoginMode is written as a Parcelable and later read back through BundleCompat
                // with LoginMode as the expected class.
                putParcelable(LOGIN_MODE_KEY, loginMode)
            }
        }

        /**
         * Builds the launch Intent when an IDealLoginSuccess handler is supplied; unlike the first
         * overload, it takes canBackPressed and the handler and passes both to the matching
         * saveBundle.
         */
        private fun createIntent(
            context: Context,
            serverUrl: String,
            type: LoginAction?,
            redirectIntent: Intent,
            authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>>,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPasswordResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder().build(),
            registerStyleSetting: RegisterStyleSetting =
                RegisterStyleSetting.Builder().build(),
            forgotPasswordStyleSetting: ForgotPasswordStyleSetting =
                ForgotPasswordStyleSetting.Builder().build(),
            verifyCodeStyleSetting: VerifyCodeStyleSetting =
                VerifyCodeStyleSetting.Builder().build(),
            canBackPressed: Boolean = true,
            isAccountHidden: Boolean = true,
            loginMode: LoginMode = SecurityMode,
            iDealLoginSuccess: IDealLoginSuccess
        ): Intent {
            // Passing iDealLoginSuccess by name resolves to the saveBundle overload that stores
            // the handler under IDEAL_LOGIN_SUCCESS_KEY.
            val bundle = Bundle().apply {
                saveBundle(
                    bundle = this,
                    serverUrl = serverUrl,
                    type = type,
                    redirectIntent = redirectIntent,
                    authorizationTypeWithSubjectIds = authorizationTypeWithSubjectIds,
                    loginResultListener = loginResultListener,
                    registerResultListener = registerResultListener,
                    forgotPasswordResultListener = forgotPasswordResultListener,
                    loginStyleSetting = loginStyleSetting,
                    registerStyleSetting = registerStyleSetting,
                    forgotPasswordStyleSetting = forgotPasswordStyleSetting,
                    verifyCodeStyleSetting = verifyCodeStyleSetting,
                    canBackPressed = canBackPressed,
                    isAccountHidden = isAccountHidden,
                    loginMode = loginMode,
                    iDealLoginSuccess = iDealLoginSuccess
                )
            }

            return Intent(context, LoginLibraryMainActivity::class.java).apply {
                putExtra(BUNDLE_KEY, bundle)
            }
        }

        /**
         * Same layout as the first saveBundle, plus the IDealLoginSuccess handler. Every parameter
         * is required here, so callers must pass canBackPressed, isAccountHidden and loginMode
         * explicitly.
         */
        private fun saveBundle(
            bundle: Bundle,
            serverUrl: String,
            type: LoginAction?,
            redirectIntent: Intent,
            authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>>,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPasswordResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting,
            registerStyleSetting: RegisterStyleSetting,
            forgotPasswordStyleSetting: ForgotPasswordStyleSetting,
            verifyCodeStyleSetting: VerifyCodeStyleSetting,
            canBackPressed: Boolean,
            isAccountHidden: Boolean,
            loginMode: LoginMode,
            iDealLoginSuccess: IDealLoginSuccess
        ) {
            bundle.apply {
                putString(SERVER_URL_KEY, serverUrl)
                putInt(ACTION_KEY, type?.value ?: LoginAction.DEFAULT.value)
                putParcelable(REDIRECT_INTENT_KEY, redirectIntent)
                putParcelable(LOGIN_STYLE_SETTING_KEY, loginStyleSetting)
                putParcelable(REGISTER_STYLE_SETTING_KEY, registerStyleSetting)
                putParcelable(FORGOTPASSWORD_STYLE_SETTING_KEY, forgotPasswordStyleSetting)
                putParcelable(LOGIN_RESULT_LISTENER_KEY, loginResultListener)
                putParcelable(REGISTER_RESULT_LISTENER_KEY, registerResultListener)
                putParcelable(FORGET_PASSWORD_RESULT_LISTENER_KEY, forgotPasswordResultListener)
                putParcelable(VERIFYCODE_STYLE_SETTING_KEY, verifyCodeStyleSetting)
                putBoolean(CAN_BACK_PRESSED_KEY, canBackPressed)
                authorizationTypeWithSubjectIds.forEach {
                    val authorizationType = it.key
                    val subjectIds = it.value
                    putBundle(
                        "$AUTHORIZATION_BUNDLE_PREFIX${authorizationType.name}",
                        bundleOf(authorizationType.name to subjectIds.toLongArray())
                    )
                }
                // The handler must be a Parcelable for the Bundle to carry it; initBundleValue
                // reads it back into loginModule.iDealLoginSuccess.
                putParcelable(IDEAL_LOGIN_SUCCESS_KEY, iDealLoginSuccess)
                putBoolean(IS_ACCOUNT_HIDDEN_KEY, isAccountHidden)
                putParcelable(LOGIN_MODE_KEY, loginMode)
            }
        }
    }

    /**
     * Collects launch options through chained setters and turns them into an Intent in build().
     * Both constructors apply BackportSupport immediately, which writes shared preferences and
     * picks a starting loginAction before any setter runs.
     */
    class IntentBuilder {

        private val context: Context
        private val redirectIntent: Intent
        private var serverUrl: String
        /**
         * Overwritten during construction by setBackportSupport, so DEFAULT only survives if
         * setLoginAction is called later with it.
         */
        private var loginAction: LoginAction = LoginAction.DEFAULT
        private var loginStyleSetting: LoginStyleSetting =
            LoginStyleSetting.Builder().build()
        private var registerStyleSetting: RegisterStyleSetting =
            RegisterStyleSetting.Builder().build()
        private var forgotPasswordStyleSetting: ForgotPasswordStyleSetting =
            ForgotPasswordStyleSetting.Builder().build()
        private var verifyCodeStyleSetting: VerifyCodeStyleSetting =
            VerifyCodeStyleSetting.Builder().build()
        private var loginResultListener: OnLoginResultListener? = null
        private var registerResultListener: OnRegisterResultListener? = null
        private var forgotPasswordResultListener: OnForgotPasswordResultListener? = null
        /**
         * Starts with MOBILE_PAID mapped to the BackportSupport appId;
         * setAuthorizationTypeAndSubjectIds replaces or adds entries, and setIsFree can remove
         * MOBILE_PAID.
         */
        private val authorizationTypeWithSubjectIds: MutableMap<AuthorizationType, List<Long>>
        private var isAccountHidden: Boolean = true
        private var loginMode: LoginMode = SecurityMode
        /**
         * When non-null, build() uses the createIntent overload that parcels this handler;
         * otherwise the Intent carries none.
         */
        private var iDealLoginSuccess: IDealLoginSuccess? = null

        /**
         * 已有 refresh token 時，進入登入頁面會自動登入，否則先登出。
         *
         * redirectIntent 是登入成功後要導向的頁面
         */
        constructor(
            context: Context,
            redirectIntent: Intent,
            backportSupport: BackportSupport
        ) {
            // serverUrl gets the default release URL here and is then replaced in
            // setBackportSupport whenever BackportSupport supplies one.
            this.context = context
            this.redirectIntent = redirectIntent
            this.serverUrl = context.getString(R.string.loginlibrary_server_release_default_url)
            // appId is an Int widened to Long for the subject ID list, e.g. appId 42 gives
            // MOBILE_PAID mapped to [42].
            authorizationTypeWithSubjectIds = mutableMapOf(
                AuthorizationType.MOBILE_PAID to listOf(backportSupport.appId.toLong())
            )
            // Runs last so it can overwrite serverUrl and loginAction and persist the account,
            // push token and password before build() is ever called.
            setBackportSupport(backportSupport)
        }

        /**
         * 已有 refresh token 時，進入登入頁面會自動登入，否則先登出。
         * <p>
         * 登入成功後交由 [IDealLoginSuccess] 處理，不需要 redirectIntent。
         */
        constructor(
            context: Context,
            backportSupport: BackportSupport,
            dealLoginSuccess: IDealLoginSuccess
        ) : this(context = context, redirectIntent = Intent(), backportSupport = backportSupport) {
            // Delegates with an empty Intent as redirectIntent, then stores the handler, so
            // build() takes the IDealLoginSuccess branch.
            this.iDealLoginSuccess = dealLoginSuccess
        }

        fun setAuthorizationTypeAndSubjectIds(
            type: AuthorizationType,
            subjectIds: List<Long>
        ): IntentBuilder {
            // Replaces any earlier list for the same type, including the MOBILE_PAID entry seeded
            // by the constructor.
            authorizationTypeWithSubjectIds[type] = subjectIds
            return this
        }

        /**
         * 設定你是不是面對的是免費會員
         *
         * @param [isFree] 傳進來的值
         */
        @Deprecated(
            message = "don't set any authorizationType and subjectIds. " +
                "Will remove after 2024/01/30",
            replaceWith = ReplaceWith("setAuthorizationTypeAndSubjectIds")
        )
        /**
         * true removes the MOBILE_PAID entry entirely; false puts it back using the appId held by
         * GlobalBackend2Manager instead of the BackportSupport one.
         */
        fun setIsFree(isFree: Boolean): IntentBuilder {
            if (isFree) {
                authorizationTypeWithSubjectIds.remove(AuthorizationType.MOBILE_PAID)
            } else {
                val appId = KoinJavaComponent.getKoin().get<GlobalBackend2Manager>().appId
                authorizationTypeWithSubjectIds[AuthorizationType.MOBILE_PAID] = listOf(appId)
            }
            return this
        }

        /**
         * Login Style
         *
         * @param [loginStyleSetting] login style 設定
         */
        fun setLoginStyleSetting(loginStyleSetting: LoginStyleSetting): IntentBuilder {
            // The style is parcelled into the launch Bundle by build(); this builder instance is
            // not read again after that.
            this.loginStyleSetting = loginStyleSetting
            return this
        }

        /**
         * Register Style
         *
         * @param [registerStyleSetting] register style 設定
         */
        fun setRegisterStyleSetting(registerStyleSetting: RegisterStyleSetting): IntentBuilder {
            this.registerStyleSetting = registerStyleSetting
            return this
        }

        /**
         * Forgot Password Style
         *
         * @param [forgotPasswordStyleSetting] forgotPassword style 設定
         */
        fun setForgotPasswordStyleSetting(
            forgotPasswordStyleSetting: ForgotPasswordStyleSetting
        ): IntentBuilder {
            this.forgotPasswordStyleSetting = forgotPasswordStyleSetting
            return this
        }

        /**
         * Verify Code Style
         *
         * @param [verifyCodeStyleSetting] verifyCode style 設定
         */
        fun setVerifyCodeStyleSetting(
            verifyCodeStyleSetting: VerifyCodeStyleSetting
        ): IntentBuilder {
            this.verifyCodeStyleSetting = verifyCodeStyleSetting
            return this
        }

        /**
         * 設定登入的結果時的 Listener
         *
         * @param [loginResultListener] 登入後根據結果回傳的資料再去判斷是否要其他的行為
         */
        fun setLoginResultListener(loginResultListener: OnLoginResultListener): IntentBuilder {
            this.loginResultListener = loginResultListener
            return this
        }

        /**
         * 設定註冊的結果時的 Listener
         *
         * @param [registerResultListener] 註冊後根據結果回傳的資料再去判斷是否要其他的行為
         */
        fun setRegisterResultListener(
            registerResultListener: OnRegisterResultListener
        ): IntentBuilder {
            this.registerResultListener = registerResultListener
            return this
        }

        /**
         * 設定忘記密碼的結果時的 Listener
         *
         * @param [forgotPasswordResultListener] 忘記密碼後根據結果回傳的資料再去判斷是否要其他的行為
         */
        fun setForgotPasswordResultListener(
            forgotPasswordResultListener: OnForgotPasswordResultListener
        ): IntentBuilder {
            this.forgotPasswordResultListener = forgotPasswordResultListener
            return this
        }

        /**
         * 設定進入 Main 時的行為
         */
        fun setLoginAction(action: LoginAction): IntentBuilder {
            // Calling this after construction overrides the AUTO_LOGIN or LOGOUT action chosen
            // from the refresh token.
            this.loginAction = action
            return this
        }

        /**
         * Has side effects on shared preferences at builder construction time, not at build time,
         * so creating a builder and never launching it still changes the stored account.
         */
        private fun setBackportSupport(backportSupport: BackportSupport) {
            serverUrl = backportSupport.serverUrl
                ?: context.getString(R.string.loginlibrary_server_release_default_url)
            // A null account or push token is stored as an empty string, replacing whatever was
            // saved before.
            val sharedPreferences = LoginLibrarySharedPreferenceManager.getInstance(context)
            sharedPreferences.userAccount = backportSupport.account?:""
            sharedPreferences.notificationToken = backportSupport.pushToken ?: ""
            // The password is written only when non-empty, so a null or empty one leaves any
            // stored password untouched.
            if (!backportSupport.password.isNullOrEmpty()) {
                sharedPreferences.userPassword = backportSupport.password
            }
            // The starting action depends on the refresh token already held by
            // GlobalBackend2Manager: a non-blank token gives AUTO_LOGIN, while a blank one, such
            // as "" or only spaces, gives LOGOUT.
            val globalBackend2Manager =
                KoinJavaComponent.getKoin().get<GlobalBackend2Manager>()
            val refreshToken = globalBackend2Manager.refreshToken
            loginAction = if (refreshToken.isNotBlank()) {
                LoginAction.AUTO_LOGIN
            } else {
                LoginAction.LOGOUT
            }
        }

        /**
         * Equivalent to the second constructor's handler argument; the last value set wins.
         */
        fun setDealLoginSuccess(iDealLoginSuccess: IDealLoginSuccess): IntentBuilder {
            this.iDealLoginSuccess = iDealLoginSuccess

            return this
        }

        /**
         * Has no effect when loginMode is NormalMode, because build() forces the value to false in
         * that case.
         */
        fun setIsAccountHidden(isHidden: Boolean): IntentBuilder {
            isAccountHidden = isHidden
            return this
        }

        fun setLoginMode(loginMode: LoginMode): IntentBuilder {
            this.loginMode = loginMode
            return this
        }

        /**
         * Chooses between the two createIntent overloads by whether a handler is present. Both
         * paths end with canBackPressed true, since one passes it explicitly and the other relies
         * on the default.
         */
        fun build(): Intent {
            // Copied into a local so the null check smart-casts it to non-null for the
            // createIntent call.
            val iDealLoginSuccess = this.iDealLoginSuccess

            // Example: with loginMode NormalMode and setIsAccountHidden(true), isHidden is still
            // false; with SecurityMode it follows setIsAccountHidden, defaulting to true.
            val isHidden = when {
                loginMode is NormalMode -> {
                    false
                }

                else -> {
                    isAccountHidden
                }
            }
            return if (iDealLoginSuccess != null) {
                createIntent(
                    context = context,
                    serverUrl = serverUrl,
                    type = loginAction,
                    redirectIntent = redirectIntent,
                    authorizationTypeWithSubjectIds = authorizationTypeWithSubjectIds,
                    loginResultListener = loginResultListener,
                    registerResultListener = registerResultListener,
                    forgotPasswordResultListener = forgotPasswordResultListener,
                    loginStyleSetting = loginStyleSetting,
                    registerStyleSetting = registerStyleSetting,
                    forgotPasswordStyleSetting = forgotPasswordStyleSetting,
                    verifyCodeStyleSetting = verifyCodeStyleSetting,
                    canBackPressed = true,
                    isAccountHidden = isHidden,
                    loginMode = loginMode,
                    iDealLoginSuccess = iDealLoginSuccess
                )
            } else {
                createIntent(
                    context = context,
                    serverUrl = serverUrl,
                    type = loginAction,
                    redirectIntent = redirectIntent,
                    authorizationTypeWithSubjectIds = authorizationTypeWithSubjectIds,
                    loginResultListener = loginResultListener,
                    registerResultListener = registerResultListener,
                    forgotPasswordResultListener = forgotPasswordResultListener,
                    loginStyleSetting = loginStyleSetting,
                    registerStyleSetting = registerStyleSetting,
                    forgotPasswordStyleSetting = forgotPasswordStyleSetting,
                    verifyCodeStyleSetting = verifyCodeStyleSetting,
                    isAccountHidden = isHidden,
                    loginMode = loginMode
                )
            }
        }

        /**
         * Values passed in from the host app; setBackportSupport reads serverUrl, account,
         * password and pushToken, and the constructor reads appId.
         */
        class BackportSupport(
            val appId: Int,
            val serverUrl: String?,
            val guid: String?,
            val account: String?,
            val password: String?,
            val pushToken: String?
        )
    }

    /**
     * When set and its dealBackPressedSelf() returns true, onBackPressed hands the press to it
     * instead of running the activity's own handling.
     */
    var iDealBackPressed: IDealBackPressed? = null

    /**
     * Registered in onCreate and unregistered in onDestroy; it stays null if registration returns
     * null, in which case onDestroy skips unregistering.
     */
    private var receiver: SmsMessageConsentReceiver? = null
    /**
     * Guarded by synchronized(this) in addService and cancelServices, so adding and clearing do
     * not interleave.
     */
    override val serviceCollection: MutableList<GetServiceContract<*, *>> = mutableListOf()

    /**
     * Created on first access, which happens inside initBundleValue when a Bundle exists and
     * otherwise later in onCreate, so Koin must be able to resolve every provider by then. This
     * activity is passed in three argument positions.
     */
    val loginModule by lazy {
        val globalBackend2Manager = getKoinScope().get<GlobalBackend2Manager>()
        val addAaidProvider = getKoinScope().get<AddAaidProvider>()
        val addMemberTokenProvider = getKoinScope().get<AddMemberTokenProvider>()
        val loginProvider = getKoinScope().get<LoginProvider>()
        val autoLoginProvider = getKoinScope().get<AutoLoginProvider>()
        val memberProfileProvider = getKoinScope().get<MemberProfileProvider>()
        val authProvider = getKoinScope().get<AuthProvider>()
        val languageProvider = getKoinScope().get<LanguageProvider>()

        LoginModule(
            this,
            this,
            addAaidProvider,
            addMemberTokenProvider,
            loginProvider,
            autoLoginProvider,
            this,
            memberProfileProvider,
            authProvider,
            globalBackend2Manager,
            languageProvider
        )
    }

    /**
     * Restored from the Bundles in onCreate and read in onCreate and initView to choose between
     * auto login and the first fragment.
     */
    var loginAction: LoginAction = LoginAction.DEFAULT

    var loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder().build()

    var registerStyleSetting: RegisterStyleSetting = RegisterStyleSetting.Builder().build()

    var forgotPasswordStyleSetting: ForgotPasswordStyleSetting =
        ForgotPasswordStyleSetting.Builder().build()

    var verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder().build()

    /**
     * When false, onBackPressed returns at once, which also disables the toolbar home button
     * because it goes through the same method.
     */
    private var canBackPressed = true

    /**
     * Read by getParamOrNull to build the LOGIN fragment's parameter; build() has already forced
     * it to false for NormalMode.
     */
    private var isAccountHidden = true

    private var loginMode: LoginMode = SecurityMode

    /**
     * Resolved lazily through Koin; first used by the IO coroutine in onCreate.
     */
    private val deviceTokenGetter by inject<IGetDeviceToken>()

    /**
     * Receives one-time codes from smsLauncher; internal so fragments in this module can observe
     * or share it.
     */
    internal val smsViewModel by viewModel<SmsViewModel>()

    /**
     * The saved-state Bundle is applied first and the launch Bundle second, so a key present in
     * the launch Bundle overrides the saved value. On a fresh start the saved-state call returns
     * immediately because the Bundle is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // restore value
        initBundleValue(savedInstanceState)
        initBundleValue(
            savedInstanceState = intent.getBundleExtra(BUNDLE_KEY)
        )
        // Registration happens on every creation, and onDestroy pairs it with an unregister, so a
        // recreated activity holds a single receiver.
        receiver = SmsVerifyUtil.registerReceiver(this)

        // 儲存 device token
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO inside lifecycleScope, so it is cancelled if the activity is
            // destroyed first and does not block the view setup below.
            deviceTokenGetter.saveDeviceToken()
        }

        // 如果是執行自動登入
        when (loginAction) {
            // initView, and with it setContentView, runs only when autoLogin invokes its callback,
            // so the screen has no layout until then.
            LoginAction.AUTO_LOGIN -> {
                lifecycleScope.launch {
                    loginModule.autoLogin {
                        initView()
                    }
                }
            }
            else -> {
                // Every other action builds the layout synchronously during onCreate.
                initView()
            }
        }
    }

    /**
     * Registered as a property initializer, which places the registration during construction,
     * before the activity reaches STARTED as registerForActivityResult requires.
     */
    private val smsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // SmsVerifyUtil reads the result code and data and calls back with the extracted code,
            // which is pushed into smsViewModel for the verify screens.
            SmsVerifyUtil.onActivityResult(it.resultCode, it.data) { oneTimeCode ->
                smsViewModel.setOneTimeCode(oneTimeCode)
            }
        }

    /**
     * 設定畫面並顯示對應的 Fragment
     */
    internal fun initView() {
        // Also reached from the autoLogin callback, so the layout is set after the coroutine
        // resumes rather than directly in onCreate.
        setContentView(R.layout.activity_main_loginlibrary)
        setTitle(R.string.loginlibrary_empty_title_string)
        // 如果是第一次進入空白登入頁面
        if (LoginLibrarySharedPreferenceManager.getInstance(applicationContext).isFirstInBlankLoginPage) {
            // 如果使用者帳號是空
            if (LoginLibrarySharedPreferenceManager.getInstance(applicationContext)
                .userAccount.isEmpty()
            ) {
                // Fires only when the first-blank-page flag is still true and no account is
                // stored; the flag is cleared right after, so this callback runs at most once
                // until the preference is reset.
                loginModule.loginManager.onLoginResultListener?.onFirstGoToBlankLoginPage()
            }
        }
        // Cleared whether or not the callback fired, so a stored account on the first visit also
        // consumes the flag.
        if (LoginLibrarySharedPreferenceManager.getInstance(applicationContext).isFirstInBlankLoginPage) {
            // 修改第一次進入空白登入頁面狀態
            LoginLibrarySharedPreferenceManager.getInstance(applicationContext).isFirstInBlankLoginPage = false
        }
        // Logs both home events, notifies the listener and logs out before choosing the fragment.
        // This method does not clear isFirstUseApp itself.
        if (LoginLibrarySharedPreferenceManager.getInstance(applicationContext).isFirstUseApp) {
            // Both the English and Chinese home events are sent on each first-use entry.
            LoggerAdapter.logEvent(Home())
            LoggerAdapter.logEvent(HomeChinese())
            // 執行首次進入 App
            loginModule.loginManager.onLoginResultListener?.onFirstUseApp()
            // 登出 User
            LoginHelper.logOut(applicationContext)

            // On first use only TO_REGISTER_CELLPHONE and TO_LOGIN pick a specific screen; every
            // other action, including AUTO_LOGIN, shows FIRST_USE.
            when (loginAction) {
                LoginAction.TO_REGISTER_CELLPHONE -> {
                    showFragment(FragmentType.REGISTRY_CELLPHONE)
                }

                LoginAction.TO_LOGIN -> {
                    showFragment(FragmentType.LOGIN)
                }
                else -> {
                    showFragment(FragmentType.FIRST_USE)
                }
            }
        } else {
            when (loginAction) {
                // LOGOUT clears the session and resets loginType before showing LOGIN; all other
                // actions show LOGIN without logging out.
                LoginAction.LOGOUT -> {
                    LoginHelper.logOut(applicationContext)
                    loginModule.loginManager.loginType = LoginType.DEFAULT
                    showFragment(FragmentType.LOGIN)
                }
                else -> {
                    showFragment(FragmentType.LOGIN)
                }
            }
        }
    }

    /**
     * Rebuilds the Bundle from live state instead of the launch Bundle, so listeners and subject
     * IDs changed at runtime survive recreation. The server URL comes from GlobalBackend2Manager,
     * which initBundleValue set from the Bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With a handler present, the overload that stores it is used and the method returns
        // early; otherwise the shorter overload runs below and writes no handler key.
        loginModule.iDealLoginSuccess?.let {
            saveBundle(
                bundle = outState,

                serverUrl = getKoin().get<GlobalBackend2Manager>().globalDomainUrl,

                type = loginAction,
                redirectIntent = loginModule.redirectIntent,
                authorizationTypeWithSubjectIds =
                loginModule.authorizationTypeWithSubjectIds,
                loginResultListener = loginModule.loginManager.onLoginResultListener,
                registerResultListener =
                loginModule.registerManager.onRegisterResultListener,
                forgotPasswordResultListener =
                loginModule.forgotPasswordManager.onForgotPasswordResultListener,
                loginStyleSetting = loginStyleSetting,
                registerStyleSetting = registerStyleSetting,
                forgotPasswordStyleSetting = forgotPasswordStyleSetting,
                verifyCodeStyleSetting = verifyCodeStyleSetting,
                canBackPressed = canBackPressed,
                isAccountHidden = isAccountHidden,
                loginMode = loginMode,
                iDealLoginSuccess = it
            )

            return
        }

        // Reached only when loginModule.iDealLoginSuccess is null.
        saveBundle(
            bundle = outState,

            serverUrl = getKoin().get<GlobalBackend2Manager>().globalDomainUrl,

            type = loginAction,
            redirectIntent = loginModule.redirectIntent,
            authorizationTypeWithSubjectIds = loginModule.authorizationTypeWithSubjectIds,
            loginResultListener = loginModule.loginManager.onLoginResultListener,
            registerResultListener = loginModule.registerManager.onRegisterResultListener,
            forgotPasswordResultListener =
            loginModule.forgotPasswordManager.onForgotPasswordResultListener,
            loginStyleSetting = loginStyleSetting,
            registerStyleSetting = registerStyleSetting,
            forgotPasswordStyleSetting = forgotPasswordStyleSetting,
            verifyCodeStyleSetting = verifyCodeStyleSetting,
            canBackPressed = canBackPressed,
            isAccountHidden = isAccountHidden,
            loginMode = loginMode
        )
    }

    /**
     * Order matters: the canBackPressed lock beats everything, then a registered IDealBackPressed
     * that claims the press, and only then the exit dialog or the default back behaviour.
     */
    override fun onBackPressed() {
        if (!canBackPressed) return
        iDealBackPressed?.let {
            // If dealBackPressedSelf() returns false, handling falls through to the activity's own
            // logic even though a handler is registered.
            if (it.dealBackPressedSelf()) {
                it.onBackPressed()
                return
            }
        }

        // 退出 app
        if (supportFragmentManager.backStackEntryCount == 0 && isTaskRoot) {
            // The dialog is shown with the tag "Error_CustomDialog"; only the confirm button
            // finishes the activity, while cancel and dismiss leave it open.
            CustomDialogFragment.newInstance(
                eventCode = EventCode.APPLICATION_CLOSE,
                forceUpdate = false,
                apiAction = ApiAction.DEFAULT,
                onCustomDialogDismissListener = object : OnCustomDialogDismissListener {
                    override fun onConfirmClick(
                        isSuccess: Boolean,
                        errorCode: ErrorCode,
                        apiAction: ApiAction
                    ) {
                        this@LoginLibraryMainActivity.finish()
                    }

                    override fun onCancelClick(
                        isSuccess: Boolean,
                        errorCode: ErrorCode,
                        apiAction: ApiAction
                    ) {
                        // do nothing.
                    }

                    override fun onDismiss(
                        isSuccess: Boolean,
                        errorCode: ErrorCode,
                        apiAction: ApiAction
                    ) {
                        // do nothing.
                    }
                }
            ).show(supportFragmentManager, "Error_CustomDialog", true)
        } else {
            // With back stack entries present, the default handling pops the latest fragment
            // transaction.
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // Every registered service is cancelled and the list cleared on each pause, so requests do
        // not keep running while the activity is in the background.
        cancelServices()
        // Passing 0, 0 suppresses the window transition animation for this pause.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy() while this activity is still a usable Context.
        receiver?.let {
            SmsVerifyUtil.unregisterReceiver(it, this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routes the toolbar home button through onBackPressed, so it follows the same lock,
            // handler and exit-dialog rules.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called twice in onCreate; a null Bundle returns at once. Each call overwrites every field it
     * touches, falling back to defaults for missing keys, so the second call fully replaces values
     * from the first.
     */
    private fun initBundleValue(savedInstanceState: Bundle?) {
        savedInstanceState ?: return

        // 處理好 loginAction
        loginAction =
            LoginAction.fromInt(
                savedInstanceState.getInt(ACTION_KEY, LoginAction.DEFAULT.value)
            )

        // 處理好 serverUrl
        val globalBackend2Manager = getKoin().get<GlobalBackend2Manager>()

        // Writes straight into the shared GlobalBackend2Manager, so the server URL is global state
        // and affects code outside this activity too.
        globalBackend2Manager.globalDomainUrl = savedInstanceState.getString(
            SERVER_URL_KEY,
            getString(R.string.loginlibrary_server_release_default_url)
        )

        // 處理好 redirectIntent
        loginModule.redirectIntent =
            savedInstanceState.getParcelable<Parcelable>(REDIRECT_INTENT_KEY) as? Intent
                ?: Intent()

        // 處理好 loginStyleSetting
        loginStyleSetting =
            savedInstanceState.getParcelable<Parcelable>(LOGIN_STYLE_SETTING_KEY) as? LoginStyleSetting
                ?: LoginStyleSetting.Builder().build()

        // 處理好 registerStyleSetting
        registerStyleSetting =
            savedInstanceState.getParcelable<Parcelable>(REGISTER_STYLE_SETTING_KEY) as? RegisterStyleSetting
                ?: RegisterStyleSetting.Builder().build()

        // 處理好 forgotPasswordStyleSetting
        forgotPasswordStyleSetting =
            savedInstanceState.getParcelable<Parcelable>(FORGOTPASSWORD_STYLE_SETTING_KEY) as? ForgotPasswordStyleSetting
                ?: ForgotPasswordStyleSetting.Builder().build()

        // 處理好 verifyCodeStyleSetting
        verifyCodeStyleSetting =
            savedInstanceState.getParcelable<Parcelable>(VERIFYCODE_STYLE_SETTING_KEY) as? VerifyCodeStyleSetting
                ?: VerifyCodeStyleSetting.Builder().build()

        // 處理好 onLoginResultListener
        loginModule.loginManager.onLoginResultListener =
            savedInstanceState.getParcelable<Parcelable>(LOGIN_RESULT_LISTENER_KEY) as? OnLoginResultListener

        // 處理好 onRegisterResultListener
        loginModule.registerManager.onRegisterResultListener =
            savedInstanceState.getParcelable<Parcelable>(REGISTER_RESULT_LISTENER_KEY) as? OnRegisterResultListener

        // 處理好 onForgotPasswordResultListener
        loginModule.forgotPasswordManager.onForgotPasswordResultListener =
            savedInstanceState.getParcelable<Parcelable>(FORGET_PASSWORD_RESULT_LISTENER_KEY) as? OnForgotPasswordResultListener

        // 處理好 loginStyleSetting
        loginStyleSetting =
            savedInstanceState.getParcelable<Parcelable>(LOGIN_STYLE_SETTING_KEY) as? LoginStyleSetting
                ?: LoginStyleSetting.Builder().build()

        // 處理好 iDealLoginSuccess
        loginModule.iDealLoginSuccess = savedInstanceState.getParcelable<Parcelable>(
            IDEAL_LOGIN_SUCCESS_KEY
        ) as? IDealLoginSuccess

        // Walks every AuthorizationType and keeps only types whose stored array is non-empty.
        // Example: a Bundle holding only MOBILE_PAID with [42] restores to a map with that single
        // entry, and types with no key or an empty array are left out.
        loginModule.authorizationTypeWithSubjectIds = AuthorizationType.values().mapNotNull { type ->
            val subjectIds =
                savedInstanceState.getBundle("$AUTHORIZATION_BUNDLE_PREFIX${type.name}")?.let {
                    // A nested Bundle that lacks the long array also yields an empty list, which
                    // drops that type.
                    it.getLongArray(type.name)?.toList() ?: emptyList()
                }
                    ?: emptyList()

            if (subjectIds.isNotEmpty()) {
                type to subjectIds
            } else {
                null
            }
        }.toMap()

        // 能否按返回
        canBackPressed = savedInstanceState.getBoolean(CAN_BACK_PRESSED_KEY, true)

        // 是否隱藏 account 輸入區域
        isAccountHidden = savedInstanceState.getBoolean(IS_ACCOUNT_HIDDEN_KEY)

        // 取得 LoginMode
        loginMode = BundleCompat.getParcelable(
            savedInstanceState,
            LOGIN_MODE_KEY,
            LoginMode::class.java
        ) ?: SecurityMode
    }

    /**
     * Called from onPause; cancels each registered service, then empties the list so a later pause
     * does not cancel the same services twice.
     */
    override fun cancelServices() {
        synchronized(this) {
            serviceCollection.forEach {
                it.cancelService()
            }
            serviceCollection.clear()
        }
    }

    /**
     * Services added here stay registered until the next cancelServices call.
     */
    override fun addService(service: GetServiceContract<*, *>) {
        synchronized(this) {
            serviceCollection.add(service)
        }
    }

    /**
     * 使外面的行為可以決定怎麼做
     */
    fun setBackPressedFlag(canDoIt: Boolean) {
        // Also writes the flag into the launch Intent's Bundle; onCreate re-reads that Bundle
        // after the saved state, so without this write a recreated activity would fall back to the
        // launch value.
        canBackPressed = canDoIt

        intent?.getBundleExtra(BUNDLE_KEY)?.let {
            it.putBoolean(CAN_BACK_PRESSED_KEY, canDoIt)
        }
    }

    /**
     * add fragment to fragment container
     *
     * @note
     * 1. use transaction.hide() instead of transaction.remove() or transaction.replace()
     * 2. addToBackStack() must be after transaction.hide()
     *
     */
    fun changeFragment(
        fromFragment: Fragment?,
        type: FragmentType,
        isNeedSetToBackStack: Boolean = true
    ) {
        // transaction
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding keeps the previous fragment and its view alive so it can be shown again; a null
        // fromFragment just adds or shows the target.
        fromFragment?.let { transaction.hide(it) }

        // prepare to show Fragment
        supportFragmentManager.findFragmentByTag(type.tag)?.let {
            // show
            transaction.show(it)
            // An existing fragment with this tag is reused and shown, so its state is kept instead
            // of being rebuilt.
            setTransactionToBackStackAndCommit(
                transaction = transaction,
                isNeedSetToBackStack = isNeedSetToBackStack
            )
        }
            ?: run {
                // add
                val param = getParamOrNull(fragmentType = type)
                // Only FragmentType.LOGIN receives a parameter; the other types are created with
                // null.
                val newFragment = type.getFragment(param = param)
                transaction.add(
                    R.id.fragment_container_constraintLayout,
                    newFragment,
                    type.tag
                )
                setTransactionToBackStackAndCommit(
                    transaction = transaction,
                    isNeedSetToBackStack = isNeedSetToBackStack
                )
            }
    }

    /**
     * add fragment to fragment container
     *
     * @note
     * 1. use transaction.hide() instead of transaction.remove() or transaction.replace()
     * 2. addToBackStack() must be after transaction.hide()
     *
     */
    fun changeFragment(
        fromFragment: Fragment?,
        targetFragment: Fragment,
        enumTag: String,
        isNeedSetToBackStack: Boolean = true
    ) {
        // transaction
        val transaction = supportFragmentManager.beginTransaction()
        // Same hide-then-show flow as the FragmentType overload, but the caller supplies both the
        // fragment and its tag.
        fromFragment?.let { transaction.hide(it) }

        // prepare to show Fragment
        supportFragmentManager.findFragmentByTag(enumTag)?.let {
            // show
            transaction.show(targetFragment)
            // When the tag is already present, the fragment passed in as targetFragment is the one
            // shown, not the instance found by the tag lookup.
            setTransactionToBackStackAndCommit(
                transaction = transaction,
                isNeedSetToBackStack = isNeedSetToBackStack
            )
        }
            ?: run {
                // add
                transaction.add(
                    R.id.fragment_container_constraintLayout,
                    targetFragment,
                    enumTag
                )
                // Without an existing tag, targetFragment is added to the container under enumTag.
                setTransactionToBackStackAndCommit(
                    transaction = transaction,
                    isNeedSetToBackStack = isNeedSetToBackStack
                )
            }
    }

    /**
     * Resets navigation to a single screen: nothing happens once state is saved, otherwise every
     * back stack entry is popped and the target is shown or placed without being added to the back
     * stack.
     */
    fun showFragment(type: FragmentType) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isStateSaved) {
            return
        }
        // pop all back stack
        val backStackCount = fragmentManager.backStackEntryCount
        // popBackStack queues an asynchronous pop, so a count of 3 queues three pops that run
        // before or with the transaction below.
        for (i in 0 until backStackCount) {
            fragmentManager.popBackStack()
        }

        // transaction
        val transaction = supportFragmentManager.beginTransaction()
        // prepare to show Fragment
        fragmentManager.findFragmentByTag(type.tag)?.let {
            // show
            transaction.show(it)
            // A fragment already present under this tag is just shown; other fragments in the
            // container are not hidden here.
            setTransactionToBackStackAndCommit(
                transaction = transaction,
                isNeedSetToBackStack = false
            )
        }
            ?: run {
                // replace
                val param = getParamOrNull(fragmentType = type)
                // A missing fragment is created and replaces the container's contents, removing
                // whatever fragments were added there.
                val newFragment = type.getFragment(param = param)
                transaction.replace(
                    R.id.fragment_container_constraintLayout,
                    newFragment,
                    type.tag
                )
                setTransactionToBackStackAndCommit(
                    transaction = transaction,
                    isNeedSetToBackStack = false
                )
            }
    }

    /**
     * put target fragment into FragmentContainerView
     *
     * @param targetFragment replace
     */
    fun showFragment(targetFragment: Fragment, enumTag: String) {
        // Same reset as the FragmentType version, except it always replaces with the given
        // fragment and never reuses one found by tag.
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isStateSaved) {
            return
        }
        // pop all back stack
        val backStackCount = fragmentManager.backStackEntryCount
        for (i in 0 until backStackCount) {
            fragmentManager.popBackStack()
        }

        // transaction
        val transaction = supportFragmentManager.beginTransaction()
        // replace
        transaction.replace(
            R.id.fragment_container_constraintLayout,
            targetFragment,
            enumTag
        )
        // Passing false keeps the new root screen off the back stack, so back from here reaches
        // onBackPressed's exit logic.
        setTransactionToBackStackAndCommit(
            transaction = transaction,
            isNeedSetToBackStack = false
        )
    }

    /**
     * replace fragment in FragmentContainerView
     *
     * @param isNeedSetToBackStack true: add current fragment to back stack
     */
    fun replaceFragment(type: FragmentType, isNeedSetToBackStack: Boolean = true) {
        // Swaps the current screen: one back stack entry is popped, then the target replaces the
        // container and is optionally pushed. Does nothing once state is saved.
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isStateSaved) {
            return
        }
        // 只需要退一個BackStack 移掉 current fragment
        fragmentManager.popBackStack()

        // transaction
        val transaction = supportFragmentManager.beginTransaction()

        // prepare to show fragment
        fragmentManager.findFragmentByTag(type.tag)?.let {
            // replace
            transaction.replace(
                R.id.fragment_container_constraintLayout,
                it,
                type.tag
            )
            // An existing fragment found by tag is reused in the replace call rather than rebuilt,
            // so its state is kept.
            setTransactionToBackStackAndCommit(
                transaction = transaction,
                isNeedSetToBackStack = isNeedSetToBackStack
            )
        }
            ?: run {
                // 還未建立，直接建構
                val param = getParamOrNull(fragmentType = type)
                // Only LOGIN gets a parameter from getParamOrNull; other types are built with
                // null.
                val newFragment = type.getFragment(param = param)
                transaction.replace(
                    R.id.fragment_container_constraintLayout,
                    newFragment,
                    type.tag
                )
                setTransactionToBackStackAndCommit(
                    transaction = transaction,
                    isNeedSetToBackStack = isNeedSetToBackStack
                )
            }
    }

    /**
     * replace fragment in FragmentContainerView
     *
     * @param isNeedSetToBackStack true: add current fragment to back stack
     */
    fun replaceFragment(targetFragment: Fragment, enumTag: String, isNeedSetToBackStack: Boolean = true) {
        // Same single pop and replace as the FragmentType version, but always uses the given
        // fragment and tag.
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isStateSaved) {
            return
        }
        // 只需要退一個BackStack 移掉 current fragment
        fragmentManager.popBackStack()

        // transaction
        val transaction = supportFragmentManager.beginTransaction()

        // replace
        transaction.replace(
            R.id.fragment_container_constraintLayout,
            targetFragment,
            enumTag
        )
        // When isNeedSetToBackStack is true, back returns to whatever the container held after the
        // pop.
        setTransactionToBackStackAndCommit(
            transaction = transaction,
            isNeedSetToBackStack = isNeedSetToBackStack
        )
    }

    /**
     *  process:
     *  1. addToBackStack()/使按返回按鈕時返回 previous fragment
     *  2. 判斷 state 是否有保存狀態
     *  3. commit
     */
    private fun setTransactionToBackStackAndCommit(
        transaction: FragmentTransaction,
        isNeedSetToBackStack: Boolean = true,
        name: String? = null
    ) {
        // 1. addToBackStack
        if (isNeedSetToBackStack) {
            // Must run before commit; addToBackStack on an already committed transaction throws.
            transaction.addToBackStack(name)
        }
        // 2. 判斷 state 是否有保存狀態
        if (supportFragmentManager.isStateSaved) {
            // Committing after onSaveInstanceState throws an IllegalStateException, so the
            // transaction is dropped instead; that navigation step is then lost.
            return
        }
        // 3. commit
        transaction.commit()
    }

    /**
     * 根據 [FragmentType] 需求參數
     */
    private fun getParamOrNull(fragmentType: FragmentType): IInformation.Param? {
        // Used as an expression over FragmentType, so adding an enum constant fails compilation
        // until a branch is added here.
        return when (fragmentType) {
            FragmentType.LOGIN -> {
                // Carries isAccountHidden and loginMode, both restored from the Bundle, to the
                // login screen.
                IInformation.LoginParam(
                    isAccountHidden = isAccountHidden,
                    loginMode = loginMode
                )
            }
            FragmentType.REGISTRY_CELLPHONE -> null
            FragmentType.REGISTRY_EMAIL -> null
            FragmentType.FORGOTPASSWORD -> null
            FragmentType.FIRST_USE -> null
        }
    }

    /**
     * Starts the given Intent from this activity for the LoginModule side.
     */
    override fun startActivityIntent(intent: Intent) {
        this.startActivity(intent)
    }

    /**
     * Returns this activity itself for the code that needs an AppCompatActivity.
     */
    override val activity: AppCompatActivity
        get() = this

    override fun startLoading() {
    }

    override fun closeLoading() {
    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
    }

    /**
     * Launches through smsLauncher, so the result is routed to SmsVerifyUtil.onActivityResult and
     * from there to smsViewModel.
     */
    override fun handleIntent(intent: Intent) {
        smsLauncher.launch(intent)
    }
}
