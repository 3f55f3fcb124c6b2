package com.privovio.loginlibrary.module.usecase.login.googlesignin

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Google sign-in for the library's pages. Stand-in: Google Sign-In (Play services) is a sign-in
 * service not available here, so sign-in ends in failure.
 */
class GoogleSignInUseCase {
    suspend fun signIn(fragment: Fragment): Result<String> {
        return GoogleSignInUseCaseImpl().login(fragment.requireActivity(), isFirstBack = false)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
