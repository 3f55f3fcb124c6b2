package com.privovio.backend2.identityprovider.service.api.account

import com.google.gson.annotations.SerializedName

/**
 * Reply to a checked sign-up code: the code that lets the account be created.
 */
internal data class RegistrationCodeResponseBody(
    @SerializedName("registrationCode")
    val registrationCode: String
)
