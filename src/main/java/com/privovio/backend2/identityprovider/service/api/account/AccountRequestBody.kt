package com.privovio.backend2.identityprovider.service.api.account

import com.google.gson.annotations.SerializedName

/**
 * Body of the sign-up and password-reset calls; [account] is a cellphone or an e-mail. Fields a
 * call does not use are null and not sent.
 */
internal data class AccountRequestBody(
    @SerializedName("account")
    val account: String,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("registrationCode")
    val registrationCode: String? = null,
    @SerializedName("password")
    val password: String? = null
)
