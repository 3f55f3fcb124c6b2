/*
 * JSON receipt of an in-app purchase: productId and purchaseToken are required, and orderId may be
 * null.
 */
package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

data class InAppGoogleReceipt(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("orderId")
    val orderId: String?
)
