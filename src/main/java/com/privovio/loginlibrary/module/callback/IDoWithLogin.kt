/*
 * Callbacks the login module uses to have its host start an activity, show or hide loading, and
 * show a dialog for an event code.
 */
package com.privovio.loginlibrary.module.callback

import android.content.Intent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * UI callbacks of LoginModule
 */
interface IDoWithLogin {
    fun startActivityIntent(intent: Intent)

    fun startLoading()

    fun closeLoading()

    fun showCustomDialog(code: EventCode, apiAction: ApiAction)
}
