package com.privovio.loginlibrary.module.repository.singup

/**
 * 註冊 on the member service. The identity service used by this build offers no sign-up calls,
 * so every call fails with UnsupportedOperationException and the pages show the library's error.
 */
class SignUpRepository {
    suspend fun requestVerifyCode(account: String): Result<Unit> = notSupported()

    suspend fun getRegistrationCode(account: String, code: String): Result<String> = notSupported()

    suspend fun finishSignUp(account: String, registrationCode: String, password: String): Result<Unit> =
        notSupported()

    private fun <T> notSupported(): Result<T> =
        Result.failure(UnsupportedOperationException("Sign-up is not supported by the identity service"))
}
