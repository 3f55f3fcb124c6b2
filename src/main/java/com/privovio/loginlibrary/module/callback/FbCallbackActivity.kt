/*
 * Implements FaceBookLoginProvider in an activity base through the Facebook SDK's LoginManager.
 * fbLogin registers a callback on a lazily created CallbackManager and starts a read-permission
 * login; onActivityResult passes each result to that manager, which calls the registered callback.
 * Success calls callback with no data, so the caller reads the token from the SDK itself, while
 * cancellation, errors and setup exceptions go to errorCallback.
 */
package com.privovio.loginlibrary.module.callback

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * Activity base that runs Facebook login (facebook-login SDK) and forwards its activity result.
 * Where the SDK can't run (not initialised), login ends in errorCallback.
 */
open class FbCallbackActivity : AppCompatActivity(), FaceBookLoginProvider {

    /**
     * Created on first use and kept for the activity's life, so the callback registered in fbLogin
     * gets the results forwarded in onActivityResult.
     */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    override fun fbLogin(
        callback: () -> Unit,
        errorCallback: (showError: Boolean, eventCode: EventCode, apiAction: ApiAction) -> Unit
    ) {
        try {
            val loginManager = LoginManager.getInstance()
            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    callback()
                }

                override fun onCancel() {
                    // Cancellation reports FACEBOOK_LOGIN_FAILED without asking for a dialog.
                    errorCallback(false, EventCode.FACEBOOK_LOGIN_FAILED, ApiAction.FACEBOOK_LOGIN)
                }

                override fun onError(error: FacebookException) {
                    Log.e(TAG, "Facebook login error", error)
                    errorCallback(true, EventCode.FACEBOOK_LOGIN_FAILED, ApiAction.FACEBOOK_LOGIN)
                }
            })
            // Asks for public_profile and email; the outcome comes back through onActivityResult.
            loginManager.logInWithReadPermissions(this, listOf("public_profile", "email"))
        } catch (e: Exception) {
            // Any exception while setting up, such as an SDK that is not initialised, ends as a
            // shown error instead of escaping to the caller.
            Log.e(TAG, "Facebook login unavailable", e)
            errorCallback(true, EventCode.FACEBOOK_LOGIN_FAILED, ApiAction.FACEBOOK_LOGIN)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs before super for every result so the SDK sees its login reply; all results still
        // reach super.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val TAG = "FbCallbackActivity"
    }
}
