package com.privovio.member.application.view.bind.cellphone.verify.usecase

import com.privovio.member.domain.repository.AccountRepository

/**
 * Binds the cellphone to the member with the SMS code it received; the server that sent the code
 * checks it.
 */
class MemberBindCellphoneVerifyUseCase(
    private val accountRepository: AccountRepository
) {
    companion object {
        /** The sent code stays valid 5 minutes. */
        const val COUNT_DOWN_TIME_MAX: Long = 5 * 60 * 1_000L

        /** A new code may be requested after 60 seconds. */
        const val RESEND_WAITING_TIME_MAX: Long = 60 * 1_000L
    }

    suspend operator fun invoke(code: String, cellphone: String) {
        accountRepository.bindCellphone(code, cellphone)
    }
}
