/*
 * Request body for adding a deal point: stock id, price, quantity and time, each under its own
 * JSON name.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add

import com.google.gson.annotations.SerializedName

data class AddDealPointRequest(
    @SerializedName("stockId") val stockId: String,
    @SerializedName("price") val price: Double,
    @SerializedName("quantity") val quantity: Double,
    @SerializedName("time") val time: Long
)
