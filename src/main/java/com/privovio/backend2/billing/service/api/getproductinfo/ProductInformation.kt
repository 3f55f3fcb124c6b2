package com.privovio.backend2.billing.service.api.getproductinfo

import com.google.gson.annotations.SerializedName

/**
 * A product sold on this platform.
 */
data class ProductInformation(
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("productType")
    val productType: Long?,
    @SerializedName("name")
    val name: String?
)
