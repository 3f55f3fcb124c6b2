/*
 * Stores the PKCE state and code verifier in SecureAesPreferences and keeps a copy of each in a
 * backing field. Each value is read once at construction, with a missing key giving an empty
 * string. Each assignment writes the preference before it updates the field.
 */
package com.privovio.member.data.model.pkce

import androidx.core.content.edit
import com.privovio.crypto.tink.SecureAesPreferences

/**
 * Pkce 設定部分實作類別,目前存放內容 state、code verifier
 */
abstract class PkceSettingPartImpl(
    private val sharedPreferences: SecureAesPreferences
) : PkceSetting {

    /**
     * Renaming these keys would orphan values already stored under the old names.
     */
    companion object {
        private const val STATE = "PCKE_STATE"
        private const val VERIFIER = "PKCE_CODE_VERIFIER"
    }

    override var state: String = sharedPreferences.getString(STATE, "").orEmpty()
        set(value) {
            sharedPreferences.edit {
                putString(STATE, value)
            }
            field = value
        }

    override var codeVerifier: String =
        sharedPreferences.getString(VERIFIER, "").orEmpty()
        set(value) {
            sharedPreferences.edit {
                putString(VERIFIER, value)
            }
            field = value
        }
}
