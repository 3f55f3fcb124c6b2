package com.privovio.purchase.extension

import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * Transform [com.android.billingclient.api.PurchaseHistoryRecord] to [com.privovio.purchase.model.product.PurchaseHistoryRecord]
 */
@JvmSynthetic
fun PurchaseHistoryRecord.asModuleProductDetailsRecord() =
    com.privovio.purchase.model.product.PurchaseHistoryRecord(
        quantity = quantity,
        purchaseTime = purchaseTime,
        developerPayload = developerPayload,
        products = products,
        purchaseToken = purchaseToken,
        signature = signature
    )
