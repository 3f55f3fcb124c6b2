package com.privovio.member.domain.usecase

import com.privovio.member.domain.repository.AccountRepository

/**
 * Asks the server to send a verification code to the cellphone.
 */
class SendSmsUseCase(
    private val accountRepository: AccountRepository
) {
    suspend operator fun invoke(cellphone: String) {
        accountRepository.sendSms(cellphone)
    }
}
