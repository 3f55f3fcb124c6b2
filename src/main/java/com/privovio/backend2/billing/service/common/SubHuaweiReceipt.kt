/*
 * Subscription receipt whose JSON adds a required subscriptionId to productId and purchaseToken.
 */
package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

data class SubHuaweiReceipt(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("subscriptionId")
    val subscriptionId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String
)
