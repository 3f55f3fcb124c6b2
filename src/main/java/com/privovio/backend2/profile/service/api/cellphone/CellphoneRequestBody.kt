package com.privovio.backend2.profile.service.api.cellphone

import com.google.gson.annotations.SerializedName

/**
 * Body of the cellphone calls; fields a call does not use are null and not sent.
 */
internal data class CellphoneRequestBody(
    @SerializedName("cellphone")
    val cellphone: String,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("password")
    val password: String? = null
)
