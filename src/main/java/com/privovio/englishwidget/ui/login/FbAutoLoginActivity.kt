/*
 * Runs the login module's fbLogin flow as soon as the screen is created and reports a successful
 * login back to the activity that started it. The module is built from providers resolved through
 * Koin, with this activity passed in three of its parameter slots. onCreate registers a result
 * listener and then launches fbLogin, and only the listener's onLoginComplete acts on the outcome.
 * Services registered during the flow go into one list that addService and cancelServices both
 * guard with the same lock.
 */
package com.privovio.englishwidget.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.englishwidget.databinding.ActivityFbLoginBinding
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.callback.FbCallbackActivity
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LanguageProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope

class FbAutoLoginActivity : FbCallbackActivity(), IDoWithLogin, ServiceManager {
    private val TAG = "FbAutoLoginActivity"
    /**
     * Built while the activity object is constructed, before onCreate, so the Koin scope must
     * already resolve every provider at that point; the activity itself is passed in three
     * positions, as a FbCallbackActivity, an IDoWithLogin and a ServiceManager.
     */
    private val loginModule = LoginModule(
        this,
        this,
        getKoinScope().get<AddAaidProvider>(),
        getKoinScope().get<AddMemberTokenProvider>(),
        getKoinScope().get<LoginProvider>(),
        getKoinScope().get<AutoLoginProvider>(),
        this,
        getKoinScope().get<MemberProfileProvider>(),
        getKoinScope().get<AuthProvider>(),
        getKoinScope().get<GlobalBackend2Manager>(),
        getKoinScope().get<LanguageProvider>()
    )
    private lateinit var binding: ActivityFbLoginBinding

    companion object {
        /**
         * The request code that start always uses, so a caller's onActivityResult can match
         * requestCode 99 with RESULT_OK to detect a completed login.
         */
        const val FB_LOGIN_REQUEST = 99

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, FbAutoLoginActivity::class.java),
                FB_LOGIN_REQUEST
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFbLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before fbLogin is launched further down, so the completion callback is
        // already in place when the flow reports back.
        loginModule.loginManager.setOnLoginResultListener(object : OnLoginResultListener {
            override fun onFirstUseApp() {

            }

            override fun onHomeGoToRegistry() {

            }

            override fun onHomeGoToLogin() {

            }

            override fun onNewGoToRegistryPage() {

            }

            override fun onFirstGoToBlankLoginPage() {

            }

            override fun onGoToForgotPassword() {

            }

            override fun onLoginSuccessResult(resultInfo: LoginResultInfo) {

            }

            override fun onLoginComplete(
                type: LoginType,
                isSuccess: Boolean,
                error: ErrorCode?,
                apiAction: ApiAction?
            ) {
                // Success sets RESULT_OK and closes the screen. On failure the error code is only
                // logged: no result is set and finish is not called, so the screen stays open.
                if (isSuccess) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    KLog.e(TAG, "onLogin Error:$error")
                }
            }

            // The listener is Parcelable, and 0 declares that it carries no special contents such
            // as file descriptors.
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {

            }
        })
        // Launched in lifecycleScope, so the login coroutine is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            loginModule.fbLogin()
        }
    }


    /**
     * These UI hooks are empty, so navigation, loading indicators and dialogs requested through
     * them have no visible effect on this screen.
     */
    override fun startActivityIntent(intent: Intent) {

    }

    override fun startLoading() {

    }

    override fun closeLoading() {

    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {

    }

    /**
     * Tracks the services started during login. In this class it is read and changed only inside
     * synchronized(this).
     */
    override val serviceCollection: MutableList<GetServiceContract<*, *>> = ArrayList()

    override fun addService(service: GetServiceContract<*, *>) {
        synchronized(this) {
            serviceCollection.add(service)
        }
    }

    /**
     * Cancels each tracked service and then empties the list, so a second call does nothing.
     * Holding the same lock as addService keeps a service from being added while the loop
     * iterates.
     */
    override fun cancelServices() {
        synchronized(this) {
            serviceCollection.forEach {
                it.cancelService()
            }
            serviceCollection.clear()
        }
    }
}
