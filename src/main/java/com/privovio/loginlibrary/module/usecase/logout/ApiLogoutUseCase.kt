package com.privovio.loginlibrary.module.usecase.logout

import android.content.Context
import com.privovio.loginlibrary.util.LoginHelper

/**
 * 登出 (forgets the session stored on this device)
 */
class ApiLogoutUseCase(
    private val context: Context
) {
    operator fun invoke() {
        LoginHelper.logOut(context)
    }
}
