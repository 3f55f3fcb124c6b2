/*
 * An isSigned flag for one brokerId; both are nullable.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.consents

import com.google.gson.annotations.SerializedName

data class Consent(
    @SerializedName("brokerId") val brokerId: String?,
    @SerializedName("isSigned") val isSigned: Boolean?
)
