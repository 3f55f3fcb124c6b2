/*
 * Plain value holder for billing history fields, filled by asModuleProductDetailsRecord.
 */
package com.privovio.purchase.model.product

data class PurchaseHistoryRecord(
    val quantity: Int,
    val purchaseTime: Long,
    val developerPayload: String,
    val products: MutableList<String>,
    val purchaseToken: String,
    val signature: String
)
