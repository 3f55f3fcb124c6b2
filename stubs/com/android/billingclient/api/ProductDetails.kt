// Stand-in for Google Play Billing's ProductDetails (see BillingClient.kt): the fields
// ProductDetailsExt reads, filled from PlayStore's catalogue instead of Play's answer.
package com.android.billingclient.api

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String
    )

    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    /** [recurrenceMode]: 1 infinite, 2 finite, 3 non-recurring, as Play numbers them. */
    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int
    )
}
