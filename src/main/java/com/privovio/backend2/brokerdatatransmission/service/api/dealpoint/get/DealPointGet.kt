/*
 * Deal-point lookups: one request by broker alone, one by broker plus stock, and the reply record
 * that describes one deal point.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get

import com.google.gson.annotations.SerializedName

data class GetAllBrokerStockDealPointRequest(
    @SerializedName("brokerId") val brokerId: String
)

data class GetTargetBrokerStockDealPointRequest(
    @SerializedName("brokerId") val brokerId: String,
    @SerializedName("stockId") val stockId: String
)

/**
 * Every field is nullable, so readers must handle a reply that omits any of them.
 */
data class GetBrokerStockDealPointResponseBody(
    @SerializedName("dealPointId") val dealPointId: Long?,
    @SerializedName("stockId") val stockId: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("quantity") val quantity: Double?,
    @SerializedName("time") val time: Long?
)
