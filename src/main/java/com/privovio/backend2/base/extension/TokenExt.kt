package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.jwt.AccessToken

/**
 * The Authorization header value for this token.
 */
fun AccessToken.createAuthorizationBearer(): String = "Bearer $originContent"
