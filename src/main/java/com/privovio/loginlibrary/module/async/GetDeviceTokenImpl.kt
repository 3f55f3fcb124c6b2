package com.privovio.loginlibrary.module.async

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

/**
 * Stand-in for the FCM token lookup (FCM is a sign-in/push service not run here): the token
 * already stored by the app (BackportSupport.pushToken) is kept as it is.
 */
class GetDeviceTokenImpl(
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager
) : IGetDeviceToken {
    override suspend fun saveDeviceToken() {
        sharedPreferenceManager.notificationToken = sharedPreferenceManager.notificationToken
    }
}
