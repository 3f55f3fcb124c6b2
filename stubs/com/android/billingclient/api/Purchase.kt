// Stand-in for Google Play Billing's Purchase and PurchaseHistoryRecord (see BillingClient.kt):
// the fields the purchase library reads. Only PlayStore makes a Purchase, for a purchase a test
// approved; nothing makes a PurchaseHistoryRecord, since the stand-in holds no purchases.
package com.android.billingclient.api

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseState: Int,
    val isAcknowledged: Boolean
) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class PurchaseHistoryRecord(
    val quantity: Int,
    val purchaseTime: Long,
    val developerPayload: String,
    val products: MutableList<String>,
    val purchaseToken: String,
    val signature: String
)
