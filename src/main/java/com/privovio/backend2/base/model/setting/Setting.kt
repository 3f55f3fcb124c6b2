package com.privovio.backend2.base.model.setting

import com.privovio.backend2.base.model.jwt.AccessToken
import com.privovio.backend2.base.model.jwt.IdentityToken

/**
 * Read view of the stored tokens.
 */
interface Setting {
    val accessToken: AccessToken
    val identityToken: IdentityToken
    val refreshToken: String
}
