/*
 * A base dialog fragment that starts a login activity and reacts when the login completes.
 * startLogin hands the intent to a launcher registered when the fragment is constructed. On
 * RESULT_OK it fetches the user's tags, records the user as new or old, calls XLoginHelper.update,
 * and then calls the subclass's loginSuccessCallback on the main dispatcher. As the login
 * library's success callback, it also stores a paid flag for the current member and may finish the
 * hosting activity.
 */
package com.privovio.englishwidget.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

abstract class BaseLoginDialogFragment : DialogFragment(), IDealLoginSuccess {

    private val TAG: String = "BaseLoginDialogFragment"
    private val authorizationDataStore: AuthorizationDataStore by inject()
    private val billingUseCase: BillingUseCase by inject()
    private val profileUseCase: ProfileUseCase by inject()

    private val userUseCase: UserUseCase by inject()

    /**
     * The result comes back in the loginLaunch callback, not here.
     */
    fun startLogin(intent: Intent) {
        Log.i(TAG, "startLogin")
        loginLaunch.launch(intent)
    }

    abstract fun loginSuccessCallback()

    /**
     * This is registered in a field initializer, so it runs while the fragment is constructed,
     * which is before the fragment is started, as the Activity Result API requires.
     */
    private val loginLaunch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any result other than RESULT_OK is ignored. A failed tag lookup sets neither user flag
        // but still updates the login state and reaches loginSuccessCallback.
        if (it.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                profileUseCase.getUserInfoTags().onSuccess {
                    // A tag list with at least one entry sets the new-user flag, and an empty list
                    // sets the old-user flag.
                    if (it.userTags.isNotEmpty()) {
                        userUseCase.setAsNewUser()
                    } else {
                        userUseCase.setAsOldUser()
                    }
                    XLoginHelper.update()
                    // This runs as a child coroutine of lifecycleScope, so it is cancelled, and
                    // the subclass callback skipped, if the fragment's lifecycle is destroyed
                    // first.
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

    /**
     * 當登入成功，收到通知，會返回
     *
     * @param context  呼叫登入的 Context
     * @param loginResultInfo  登入結果
     */
    override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
        Log.i(TAG, "dealLoginSuccess")
        // This coroutine runs alongside the when below, which does not wait for the status query
        // to finish.
        lifecycleScope.launch {
            val authResult = billingUseCase.getAuthStatusV2(
                authType = 145L
            )
            // A failed query leaves the stored value unchanged, and any state other than Paid is
            // stored as not authorized.
            if (authResult.isSuccess) {
                val authorization = authResult.getOrThrow()
                val memberPk = XLoginHelper.memberPk
                authorizationDataStore.setUserAuthorization(
                    memberPk = memberPk,
                    isAuthorized = authorization.state == ProductAuthorization.State.Paid
                )
            }
        }

        // Auto logins only log and guest logins do nothing. Every other type finishes the calling
        // activity with RESULT_OK, but only when the context is an AppCompatActivity.
        when (loginResultInfo.loginType) {
            LoginType.AUTO,
            LoginType.AUTO_CELLPHONE,
            LoginType.AUTO_EMAIL,
            LoginType.AUTO_FACEBOOK,
            LoginType.AUTO_GOOGLE,
            LoginType.AUTO_GUEST -> {
                Log.i(TAG, "autoLogin success.")
            }
            LoginType.GUEST -> {

            }
            else -> {
                if (context is AppCompatActivity) {
                    context.apply {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            }
        }
    }
}
