/*
 * Wraps a private SharedPreferences file so that String writes are encrypted and String reads are
 * decrypted, while every other method is delegated unchanged. The Keystore key is fetched or
 * created lazily on the first encrypt or decrypt. edit() hands out EncryptingEditor, whose
 * putString encrypts before passing the value on, and getString reverses that. String sets and
 * numeric values bypass the cipher.
 */
package com.privovio.crypto.tink

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * SharedPreferences whose String values are stored AES-GCM encrypted (the member library keeps
 * its PKCE state and code verifier here). The key lives in the Android Keystore under an alias
 * per preferences [name]; each value is stored as Base64 of IV + ciphertext. Other value types
 * are stored as they are. A value that no longer decrypts (e.g. the key was lost) reads as the
 * default.
 */
class SecureAesPreferences(
    context: Context,
    private val name: String
) : SharedPreferences by context.getSharedPreferences(name, Context.MODE_PRIVATE) {

    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
        /**
         * GCM appends a tag of this length (16 bytes) to the ciphertext, so a 5-byte value is
         * stored as 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
         */
        const val TAG_BITS = 128
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A key already stored under the alias is reused so earlier values still decrypt; a new
     * AES-GCM key is generated in the Keystore only when none is found. Two instances with the
     * same name share one key.
     */
    private val secretKey: SecretKey by lazy {
        val alias = "secure_aes_preferences_$name"
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(alias, null) as? SecretKey) ?: KeyGenerator
            .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
            .apply {
                init(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
            }
            .generateKey()
    }

    override fun getString(key: String?, defValue: String?): String? {
        val stored = preferences.getString(key, null) ?: return defValue
        // runCatching catches bad Base64 as well as a failed GCM tag check.
        return runCatching { decrypt(stored) }.getOrDefault(defValue)
    }

    override fun edit(): SharedPreferences.Editor = EncryptingEditor(preferences.edit())

    private fun encrypt(value: String): String {
        // No IV is passed, so the cipher picks a fresh one for each value and it is read back from
        // cipher.iv. Equal strings therefore store differently.
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, secretKey) }
        val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(cipher.iv + encrypted, Base64.NO_WRAP)
    }

    private fun decrypt(stored: String): String {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            // The first IV_SIZE bytes are the IV and the rest is ciphertext plus tag; doFinal
            // throws if the tag does not match.
            init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        }
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    private inner class EncryptingEditor(
        private val editor: SharedPreferences.Editor
    ) : SharedPreferences.Editor by editor {
        /**
         * Returns this wrapper rather than the inner editor, so a chained
         * putString(a).putString(b) still encrypts b.
         */
        private inline fun chain(block: () -> Unit): SharedPreferences.Editor {
            block()
            return this
        }

        override fun putString(key: String?, value: String?) =
            chain { editor.putString(key, value?.let { encrypt(it) }) }

        override fun putStringSet(key: String?, values: MutableSet<String>?) =
            chain { editor.putStringSet(key, values) }

        override fun putInt(key: String?, value: Int) = chain { editor.putInt(key, value) }

        override fun putLong(key: String?, value: Long) = chain { editor.putLong(key, value) }

        override fun putFloat(key: String?, value: Float) = chain { editor.putFloat(key, value) }

        override fun putBoolean(key: String?, value: Boolean) = chain { editor.putBoolean(key, value) }

        override fun remove(key: String?) = chain { editor.remove(key) }

        override fun clear() = chain { editor.clear() }
    }
}
