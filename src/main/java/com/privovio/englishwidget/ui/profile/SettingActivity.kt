/*
 * A settings screen that lets a logged-in user log out, then signs the app back in as an anonymous
 * guest. onCreate inflates the layout, and initView wires up the back and logout clicks.
 * initObserver ties the view model's loading LiveData to a progress view. On logout, a coroutine
 * refreshes the widgets, logs out through XLoginHelper and the view model, and then awaits
 * anonymousLogin. anonymousLogin turns Firebase's callback tasks into a suspending Result and
 * passes the new ID token to the login module.
 */
package com.privovio.englishwidget.ui.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivitySettingBinding
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.widget.winningStreak.updateBigWidgets
import com.privovio.englishwidget.ui.widget.winningStreak.updateMinWidgets
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.google.firebase.auth.FirebaseAuth
import com.socks.library.KLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject

class SettingActivity : BaseEnglishActivity() {
    private lateinit var binding: ActivitySettingBinding
    private val TAG: String = "SettingActivity"

    private val appUserLogger: AppUserLogger by inject()

    private val settingViewModel by inject<SettingViewModel>()

    /**
     * Built lazily, so the module and its Koin-resolved dependencies are only created when
     * anonymousLogin first runs. The Facebook provider passed in is an empty object.
     */
    private val loginModule by lazy {
        LoginModule(
            context = this,
            addAaidProvider = getKoinScope().get(),
            addMemberTokenProvider = getKoinScope().get(),
            loginProvider = getKoinScope().get(),
            autoLoginProvider = getKoinScope().get(),
            faceBookLoginProvider = object : FaceBookLoginProvider {
                override fun fbLogin(
                    callback: () -> Unit,
                    errorCallback: (showError: Boolean, eventCode: EventCode, apiAction: ApiAction) -> Unit
                ) {
                }
            },
            memberProfileProvider = getKoinScope().get(),
            authProvider = getKoinScope().get(),
            globalBackend2Manager = getKoinScope().get(),
            languageProvider = getKoinScope().get()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again when the activity is recreated, so the page view is logged each time
        // that happens.
        AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWordSetting())
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserver()
    }

    private fun initView() {
        KLog.i(TAG, "initView")
        binding.backImageView.setOnClickListener {
            finish()
        }
        // Visibility is set once here from the current login state. Nothing in this class hides
        // the view again after logout finishes.
        binding.logoutTextView.visibility = if (XLoginHelper.isLogin()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.logoutTextView.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLogoutConfirm())
            // The work is launched in lifecycleScope, so it is cancelled if the activity is
            // destroyed partway through.
            lifecycleScope.launch {
                updateBigWidgets(this@SettingActivity)
                updateMinWidgets(this@SettingActivity)
                //先logout
                XLoginHelper.logOut(this@SettingActivity)
                settingViewModel.logout()
                //在進行一次匿名登入.
                val result = anonymousLogin()
                result.onSuccess { isSuccess ->
                    val resultString = if (isSuccess) {
                        getString(R.string.guest_login_success)
                    } else {
                        getString(R.string.guest_login_failed)
                    }
                    // The result text is only written to the log and is never shown to the user.
                    KLog.i(TAG, resultString)
                }.onFailure {
                    it.printStackTrace()
                }
                // Runs after both the success and failure paths, because onFailure only prints the
                // stack trace and does not return.
                appUserLogger.recordUserInfo()
            }
        }
        // The version shown is a fixed literal and is not read from the package info.
        binding.systemVersionTextView.text = "2.7.30"
    }

    private fun initObserver() {
        // Observing with the activity as lifecycle owner stops these updates once the activity is
        // destroyed.
        settingViewModel.loading.observe(this) { isLoading ->
            binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    private suspend fun anonymousLogin(): Result<Boolean> {
        // Passes null to setIDealLoginSuccess before the sign-in begins, which also forces the
        // lazy loginModule to be created on the calling thread.
        loginModule.setIDealLoginSuccess(null)
        return withContext(Dispatchers.IO) {
            // A suspendCoroutine continuation may be resumed only once. Each failure branch below
            // resumes it once, and the success branch resumes it after the login module call.
            suspendCoroutine { continuation ->
                val mFirebaseAuth = FirebaseAuth.getInstance()
                mFirebaseAuth.signInAnonymously()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val user = mFirebaseAuth.currentUser
                            val loginLibrarySharedPreferenceManager =
                                LoginLibrarySharedPreferenceManager.getInstance(this@SettingActivity)
                            user?.let { firebaseUser ->
                                firebaseUser.uid?.let { uid ->
                                    loginLibrarySharedPreferenceManager.setShowUid(uid)
                                    // Passing false lets Firebase return a cached token unless
                                    // that token has expired.
                                    firebaseUser.getIdToken(false)
                                        .addOnCompleteListener { idTokenResultTask ->
                                            if (idTokenResultTask.isSuccessful) {
                                                val idToken = idTokenResultTask.result.token
                                                idToken?.let {
                                                    // The Firebase listener is not a coroutine, so the
                                                    // module's anonymousLogin call is launched here. The
                                                    // success result is delivered only after that call
                                                    // returns.
                                                    lifecycleScope.launch {
                                                        loginModule.anonymousLogin(it)
                                                        continuation.resume(Result.success(true))
                                                    }
                                                }
                                            } else {
                                                continuation.resume(Result.failure(Exception("Guest login fail")))
                                            }
                                        }
                                }
                            }
                        } else {
                            // Passes on Firebase's own exception when there is one, and falls back
                            // to a generic message when the task failed without one.
                            continuation.resume(
                                Result.failure(
                                    task.exception
                                        ?: Exception("FirebaseAuth signInAnonymously task fail.")
                                )
                            )
                        }
                    }
            }
        }
    }

}
