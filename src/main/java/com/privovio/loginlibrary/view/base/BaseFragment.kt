/*
 * Gives every library page access to LoginLibraryMainActivity and its loginModule, through a
 * parentActivity that is null when the page is not attached to that activity. setModuleUiResponse
 * points the module's IDoWithLogin at this page and replaces the previous object, so the page that
 * called it last gets the callbacks. Dialogs are shown as child fragments with this page as their
 * listener. The dialog and loading hooks are empty here for subclasses to override.
 */
package com.privovio.loginlibrary.view.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.login.data.GoogleSignInEvent

/**
 * Base of the library's pages: routes the LoginModule UI callbacks to the visible page and shows
 * the library's message dialog.
 */
abstract class BaseFragment : Fragment(), OnCustomDialogDismissListener {

    val parentActivity: LoginLibraryMainActivity?
        get() = activity as? LoginLibraryMainActivity

    private var loginType: LoginType = LoginType.DEFAULT

    fun setLoginType(loginType: LoginType) {
        this.loginType = loginType
        // Kept both here and on the module's login manager; with no activity or module, only the
        // local copy changes.
        parentActivity?.loginModule?.loginManager?.loginType = loginType
    }

    fun getLoginType(): LoginType = loginType

    /**
     * Makes this page receive the LoginModule UI callbacks (loading, dialogs).
     */
    fun setModuleUiResponse() {
        parentActivity?.loginModule?.iDoWithLogin = object : IDoWithLogin {
            override fun startActivityIntent(intent: Intent) {
                activity?.startActivity(intent)
            }

            override fun startLoading() {
                this@BaseFragment.startLoading()
            }

            override fun closeLoading() {
                this@BaseFragment.closeLoading()
            }

            override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
                // Module callbacks may arrive off the main thread, so the dialog is posted to it
                // and skipped when the page has been removed in the meantime.
                activity?.runOnUiThread {
                    if (isAdded) {
                        showCustomDialogOnUi(code, apiAction, code == EventCode.SUCCESS)
                    }
                }
            }
        }
    }

    open fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean = false) {
        // Committed allowing state loss, so a dialog asked for after the activity saved its state
        // is still added instead of throwing.
        CustomDialogFragment.newInstance(
            eventCode = code,
            forceUpdate = false,
            apiAction = apiAction,
            onCustomDialogDismissListener = this
        ).show(childFragmentManager, "Error_CustomDialog", true)
    }

    fun showCustomDialog(message: EventCode, action: ApiAction) {
        showCustomDialogOnUi(code = message, apiAction = action)
    }

    open fun startLoading() {
    }

    open fun closeLoading() {
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    /**
     * Each helper acts on the given fragment's activity and does nothing when that fragment is
     * detached.
     */
    protected suspend fun onGoogleSignInSuccess(fragment: BaseFragment, event: GoogleSignInEvent.Success) {
        fragment.parentActivity?.loginModule?.loginWithGoogle(Result.success(event.idToken))
    }

    protected suspend fun onGoogleSignInFailure(
        googleSignInFailure: GoogleSignInEvent.Failure,
        fragment: BaseFragment
    ) {
        fragment.parentActivity?.loginModule?.loginWithGoogle(Result.failure(googleSignInFailure.throwable))
    }

    protected suspend fun onFacebookSignInClick(fragment: BaseFragment) {
        fragment.parentActivity?.loginModule?.fbLogin()
    }
}
