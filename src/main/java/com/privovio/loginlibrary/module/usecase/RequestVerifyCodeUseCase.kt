/*
 * Declares the suspend contracts for sending a verify code, trading it for a registration code,
 * finishing sign-up and resetting a password, each reporting its outcome as a Kotlin Result.
 */
package com.privovio.loginlibrary.module.usecase

/**
 * 發送驗證碼
 */
interface RequestVerifyCodeUseCase {
    suspend fun requestVerifyCode(account: String): Result<Unit>
}

/**
 * 驗證碼換註冊碼
 */
interface RegistrationCodeUseCase {
    /**
     * On success the Result carries the registration code as a String.
     */
    suspend fun getRegistrationCode(account: String, code: String): Result<String>
}

/**
 * 設定密碼並完成註冊
 */
interface FinishSignUpUseCase {
    /**
     * Takes the account, the registration code and the new password.
     */
    suspend fun finishSignUp(account: String, registrationCode: String, password: String): Result<Unit>
}

/**
 * 重設密碼
 */
interface ResetPasswordUseCase {
    suspend fun resetPassword(account: String, code: String, password: String): Result<Unit>
}

/**
 * 驗證忘記密碼的驗證碼
 */
interface VerifyCodeForgotPasswordUseCase {
    suspend fun verifyCode(account: String, code: String): Result<Unit>
}
