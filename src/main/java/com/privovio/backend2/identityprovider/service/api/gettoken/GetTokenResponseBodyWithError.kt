package com.privovio.backend2.identityprovider.service.api.gettoken

import com.google.gson.annotations.SerializedName

/**
 * Token endpoint reply (OAuth 2 style): the tokens on success, [error] and [errorDescription] on
 * failure.
 */
data class GetTokenResponseBodyWithError(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("id_token")
    val identityToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("token_type")
    val tokenType: String?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("error_description")
    val errorDescription: String?
)
