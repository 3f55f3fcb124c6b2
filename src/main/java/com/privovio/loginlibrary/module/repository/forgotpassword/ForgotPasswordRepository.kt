package com.privovio.loginlibrary.module.repository.forgotpassword

/**
 * 忘記密碼 on the member service. The identity service used by this build offers no
 * password-reset calls, so every call fails with UnsupportedOperationException.
 */
class ForgotPasswordRepository {
    suspend fun requestVerifyCode(account: String): Result<Unit> = notSupported()

    suspend fun verifyCode(account: String, code: String): Result<Unit> = notSupported()

    suspend fun resetPassword(account: String, code: String, password: String): Result<Unit> = notSupported()

    private fun <T> notSupported(): Result<T> =
        Result.failure(UnsupportedOperationException("Password reset is not supported by the identity service"))
}
