/*
 * BrokerData sends a broker's stocks, each with a required quantity and cost. Each reply row
 * reports, per stockId, whether that stock was accepted.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put

import com.google.gson.annotations.SerializedName

data class BrokerData(
    @SerializedName("brokerId") val brokerId: String,
    @SerializedName("stocks") val stocks: List<Stock>
) {
    data class Stock(
        @SerializedName("stockId") val stockId: String,
        @SerializedName("quantity") val quantity: Double,
        @SerializedName("cost") val cost: Double
    )
}

data class PutBrokerStockDataResponseBody(
    @SerializedName("stockId") val stockId: String?,
    @SerializedName("isSuccess") val isSuccess: Boolean?
)
