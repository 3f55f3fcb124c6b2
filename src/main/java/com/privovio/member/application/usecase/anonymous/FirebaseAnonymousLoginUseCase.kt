package com.privovio.member.application.usecase.anonymous

import com.privovio.member.domain.data.login.LoginResult
import com.privovio.member.domain.repository.LoginRepository
import com.privovio.member.domain.repository.MemberRepository

/**
 * Logs in as a guest with a Firebase anonymous id token (obtained by the caller from Firebase
 * Auth).
 */
class FirebaseAnonymousLoginUseCase(
    private val loginRepository: LoginRepository,
    private val memberRepository: MemberRepository
) {
    suspend operator fun invoke(firebaseIdToken: String): LoginResult =
        loginRepository.anonymousLogin(firebaseIdToken)
}
