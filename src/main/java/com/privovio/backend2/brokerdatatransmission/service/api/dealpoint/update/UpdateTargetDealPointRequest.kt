/*
 * Request body that changes the price and quantity of an existing deal point, picked by its id.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update

import com.google.gson.annotations.SerializedName

data class UpdateTargetDealPointRequest(
    @SerializedName("dealPointId") val dealPointId: Long,
    @SerializedName("price") val price: Double,
    @SerializedName("quantity") val quantity: Double
)
