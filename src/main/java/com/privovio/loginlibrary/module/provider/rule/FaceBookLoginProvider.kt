package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * Facebook 登入; callback runs once the Facebook access token is available.
 */
interface FaceBookLoginProvider {
    fun fbLogin(
        callback: () -> Unit,
        errorCallback: (showError: Boolean, eventCode: EventCode, apiAction: ApiAction) -> Unit
    )
}
