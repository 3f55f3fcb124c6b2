/*
 * Reply listing brokers; the list itself, and each broker's id and name, may be null.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokers

import com.google.gson.annotations.SerializedName

data class BrokerResponse(
    @SerializedName("brokers") val brokers: List<Broker>?
) {
    data class Broker(
        @SerializedName("brokerId") val brokerId: String?,
        @SerializedName("name") val name: String?
    )
}
