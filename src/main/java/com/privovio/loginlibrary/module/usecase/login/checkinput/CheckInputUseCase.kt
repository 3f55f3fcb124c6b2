package com.privovio.loginlibrary.module.usecase.login.checkinput

import com.privovio.loginlibrary.view.login.data.CheckInputEvent

interface CheckInputUseCase {
    /**
     * Records this attempt and answers whether the captcha must be shown first.
     */
    suspend fun checkEmail(account: String, password: String): CheckInputEvent

    suspend fun checkCellphone(account: String, password: String): CheckInputEvent
}
