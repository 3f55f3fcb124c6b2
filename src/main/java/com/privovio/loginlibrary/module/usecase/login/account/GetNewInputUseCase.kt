package com.privovio.loginlibrary.module.usecase.login.account

/**
 * When the user types over a prefilled (masked) account, keeps only the newly typed part.
 */
class GetNewInputUseCase {
    fun getOnlyNewInput(cache: String, after: String): String {
        return if (after.length > cache.length && after.startsWith(cache)) {
            after.substring(cache.length)
        } else if (after.length < cache.length) {
            ""
        } else {
            after
        }
    }
}
