package com.privovio.member.application.model

import com.privovio.crypto.tink.SecureAesPreferences
import com.privovio.member.data.model.pkce.PkceSettingPartImpl

/**
 * The endpoints are kept in memory (the locator resets them from the domain); state and code
 * verifier are stored by [PkceSettingPartImpl].
 */
class PkceSettingImpl(
    override var authorizationEndpoint: String,
    override var silentLoginEndpoint: String,
    override val redirectUri: String,
    sharedPreferences: SecureAesPreferences
) : PkceSettingPartImpl(sharedPreferences)
