package com.privovio.purchase.model.product

/**
 * A product to query or buy: its Google Play product id and its type.
 */
data class Product(
    val productId: String,
    val type: ProductType
)
