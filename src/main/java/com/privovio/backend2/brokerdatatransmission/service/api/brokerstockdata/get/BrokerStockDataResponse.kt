/*
 * One stock held at a broker, with quantity and cost as Doubles; every field is nullable because
 * the JSON may omit it.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get

import com.google.gson.annotations.SerializedName

data class BrokerStockDataResponse(
    @SerializedName("brokerId") val brokerId: String?,
    @SerializedName("stockId") val stockId: String?,
    @SerializedName("quantity") val quantity: Double?,
    @SerializedName("cost") val cost: Double?
)
