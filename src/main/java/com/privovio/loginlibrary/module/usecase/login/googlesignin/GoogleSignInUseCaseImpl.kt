package com.privovio.loginlibrary.module.usecase.login.googlesignin

import android.app.Activity
import android.content.Intent

/**
 * Google sign-in returning the Google id token. Stand-in: Google Sign-In / Credential Manager is a
 * sign-in service not available here, so every attempt fails.
 */
class GoogleSignInUseCaseImpl {
    suspend fun login(activity: Activity, isFirstBack: Boolean): Result<String> {
        return Result.failure(UnsupportedOperationException("Google sign-in is not available"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
