package com.privovio.loginlibrary.module.usecase.login.account

/**
 * 隱碼帳號: keeps the first three and the last two characters of the account
 */
class GetSafeAccountUseCase {
    fun getSafeAccount(account: String): String {
        if (account.length <= 5) return account
        return account.take(3) + "*".repeat(account.length - 5) + account.takeLast(2)
    }
}
