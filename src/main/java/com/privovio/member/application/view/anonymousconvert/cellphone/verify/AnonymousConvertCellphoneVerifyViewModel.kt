/*
 * Fits the shared SMS verify logic to the guest conversion. The use case's 5-minute validity and
 * 60-second resend wait feed the countdowns, and a verified code comes back as the result so the
 * password step can send it again.
 */
package com.privovio.member.application.view.anonymousconvert.cellphone.verify

import com.privovio.member.application.view.anonymousconvert.cellphone.verify.usecase.AnonymousConvertCellphoneVerifyUseCase
import com.privovio.member.application.view.verify.CellphoneVerifyViewModel
import com.privovio.member.domain.repository.AccountRepository

/**
 * verifyEvent carries the checked code on success.
 */
class AnonymousConvertCellphoneVerifyViewModel(
    cellphone: String,
    accountRepository: AccountRepository
) : CellphoneVerifyViewModel<String>(
    cellphone = cellphone,
    accountRepository = accountRepository,
    countDownTimeMax = AnonymousConvertCellphoneVerifyUseCase.COUNT_DOWN_TIME_MAX,
    resendWaitingTimeMax = AnonymousConvertCellphoneVerifyUseCase.RESEND_WAITING_TIME_MAX
) {
    private val verifyUseCase = AnonymousConvertCellphoneVerifyUseCase(accountRepository)

    /**
     * Throws when checkSms refuses the code; the base class turns that into a failure on
     * verifyEvent.
     */
    override suspend fun verifyCode(code: String): String = verifyUseCase(code, cellphone)
}
