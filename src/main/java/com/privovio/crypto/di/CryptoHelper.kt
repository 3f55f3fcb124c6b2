package com.privovio.crypto.di

import javax.crypto.Cipher
import org.koin.core.component.KoinComponent

/**
 * Gives plain code access to Koin (getKoin()) and prepares the AEAD primitive (AES-GCM) that the
 * library's encrypted storage uses.
 */
object CryptoHelper : KoinComponent {

    private const val AEAD_TRANSFORMATION = "AES/GCM/NoPadding"

    @Volatile
    private var isAeadRegistered = false

    /**
     * Checks once that the platform provides AES-GCM; later calls do nothing. Throws
     * GeneralSecurityException if the primitive is missing.
     */
    @Synchronized
    fun registerAead() {
        if (isAeadRegistered) {
            return
        }
        Cipher.getInstance(AEAD_TRANSFORMATION)
        isAeadRegistered = true
    }
}
