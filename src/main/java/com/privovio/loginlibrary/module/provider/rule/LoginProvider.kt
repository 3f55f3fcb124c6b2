package com.privovio.loginlibrary.module.provider.rule

import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import java.security.MessageDigest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Token calls on the identity service; IdentityProviderWeb stores the received tokens.
 * Passwords are sent hashed: SHA-256 of the UTF-8 password, as lowercase hex.
 */
class LoginProvider : KoinComponent {
    private val identityProviderWeb: IdentityProviderWeb by inject()

    suspend fun loginByEmail(account: String, password: String): Result<Unit> =
        identityProviderWeb.loginByEmail(account = account, hashedPassword = hash(password)).map { }

    suspend fun loginByCellphone(account: String, password: String): Result<Unit> =
        identityProviderWeb.loginByCellphone(account = account, hashedPassword = hash(password)).map { }

    suspend fun loginByFacebook(facebookToken: String): Result<Unit> =
        identityProviderWeb.loginByFacebook(facebookToken = facebookToken).map { }

    suspend fun loginByGoogle(googleIdToken: String): Result<Unit> =
        identityProviderWeb.loginByGoogle(googleIdToken = googleIdToken).map { }

    suspend fun loginByFirebaseAnonymousToken(firebaseIdToken: String): Result<Unit> =
        identityProviderWeb.loginByFirebaseAnonymousToken(firebaseIdToken = firebaseIdToken).map { }

    companion object {
        /**
         * The form a password is sent in, for logins as for sign-up and password reset.
         */
        internal fun hash(password: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}
