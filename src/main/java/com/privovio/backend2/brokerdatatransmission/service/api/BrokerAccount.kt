/*
 * A broker id paired with an account at that broker; both are required.
 */
package com.privovio.backend2.brokerdatatransmission.service.api

import com.google.gson.annotations.SerializedName

data class BrokerAccount(
    @SerializedName("brokerId") val brokerId: String,
    @SerializedName("account") val account: String
)
