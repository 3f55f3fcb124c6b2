package com.privovio.member.application.view.anonymousconvert.cellphone.verify.usecase

import com.privovio.member.domain.repository.AccountRepository

/**
 * Checks the SMS code a guest received before converting to a cellphone account; the server that
 * sent it checks it.
 */
class AnonymousConvertCellphoneVerifyUseCase(
    private val accountRepository: AccountRepository
) {
    companion object {
        /** The sent code stays valid 5 minutes. */
        const val COUNT_DOWN_TIME_MAX: Long = 5 * 60 * 1_000L

        /** A new code may be requested after 60 seconds. */
        const val RESEND_WAITING_TIME_MAX: Long = 60 * 1_000L
    }

    /**
     * @return the checked code, which the conversion sends again.
     */
    suspend operator fun invoke(code: String, cellphone: String): String {
        accountRepository.checkSms(code, cellphone)
        return code
    }
}
