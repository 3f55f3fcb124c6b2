/*
 * Thin wrapper: each call passes straight through to ProfileWeb.
 */
package com.privovio.loginlibrary.module.repository.bind

import com.privovio.backend2.profile.service.ProfileWeb

/**
 * 訪客綁定手機 over the profile service
 */
class MemberBindCellphoneRepository(
    private val profileWeb: ProfileWeb
) {
    suspend fun sendVerifyCode(cellphone: String): Result<Unit> = profileWeb.sendVerificationSms(cellphone)

    /**
     * linkPhone takes the code first and the cellphone second, the reverse of this method's
     * parameter order.
     */
    suspend fun bind(cellphone: String, code: String): Result<Unit> = profileWeb.linkPhone(code, cellphone)
}
