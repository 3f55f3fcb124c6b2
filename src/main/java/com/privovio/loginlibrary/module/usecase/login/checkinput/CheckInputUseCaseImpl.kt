/*
 * Throttles login attempts. Each check reads how many cached attempts share the account and how
 * many share the password, then records the new attempt. It answers CaptchaCheck if either earlier
 * count reached the limit, and otherwise the email or cellphone CanDo event.
 */
package com.privovio.loginlibrary.module.usecase.login.checkinput

import com.privovio.loginlibrary.module.cache.LoginInfoDao
import com.privovio.loginlibrary.module.cache.LoginInfoEntity
import com.privovio.loginlibrary.view.login.data.CheckInputEvent

/**
 * Keeps every login attempt in the login cache; after too many attempts with the same account or
 * the same password the captcha is required.
 */
class CheckInputUseCaseImpl(
    private val loginInfoDao: LoginInfoDao
) : CheckInputUseCase {

    override suspend fun checkEmail(account: String, password: String): CheckInputEvent =
        check(account, password) { CheckInputEvent.CanDo.Email(account, password) }

    override suspend fun checkCellphone(account: String, password: String): CheckInputEvent =
        check(account, password) { CheckInputEvent.CanDo.Cellphone(account, password) }

    /**
     * The canDo lambda is invoked only when no captcha is needed.
     */
    private suspend fun check(
        account: String,
        password: String,
        canDo: () -> CheckInputEvent.CanDo
    ): CheckInputEvent {
        // Both counts are read before the insert, so the current attempt is not counted: if
        // querySameAccount returns 5, this attempt needs the captcha.
        val sameAccount = loginInfoDao.querySameAccount(account)
        val samePassword = loginInfoDao.querySamePassword(password)
        // The attempt is stored even when the captcha is demanded, so the counts keep growing.
        loginInfoDao.insert(
            LoginInfoEntity(
                id = null,
                account = account,
                password = password,
                timeStamp = System.currentTimeMillis()
            )
        )
        return if (sameAccount >= MAX_ATTEMPTS || samePassword >= MAX_ATTEMPTS) {
            CheckInputEvent.CaptchaCheck
        } else {
            canDo()
        }
    }

    companion object {
        private const val MAX_ATTEMPTS = 5
    }
}
