/*
 * Fits the shared SMS verify logic to binding a cellphone to the member, with the use case's
 * 5-minute validity and 60-second resend wait; a successful check carries Unit.
 */
package com.privovio.member.application.view.bind.cellphone.verify

import com.privovio.member.application.view.bind.cellphone.verify.usecase.MemberBindCellphoneVerifyUseCase
import com.privovio.member.application.view.verify.CellphoneVerifyViewModel
import com.privovio.member.domain.repository.AccountRepository

class MemberBindCellphoneVerifyViewModel(
    cellphone: String,
    accountRepository: AccountRepository
) : CellphoneVerifyViewModel<Unit>(
    cellphone = cellphone,
    accountRepository = accountRepository,
    countDownTimeMax = MemberBindCellphoneVerifyUseCase.COUNT_DOWN_TIME_MAX,
    resendWaitingTimeMax = MemberBindCellphoneVerifyUseCase.RESEND_WAITING_TIME_MAX
) {
    private val verifyUseCase = MemberBindCellphoneVerifyUseCase(accountRepository)

    /**
     * The binding call itself checks the code: bindCellphone throwing on refusal becomes a failure
     * on verifyEvent.
     */
    override suspend fun verifyCode(code: String) = verifyUseCase(code, cellphone)
}
