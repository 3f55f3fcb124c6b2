/*
 * Describes a store product in the module's own types, so callers never handle billing-library
 * classes. One-time offer details and the list of subscription offers are both nullable; each
 * subscription offer holds its pricing phases in the library's order.
 */
package com.privovio.purchase.model.product

/**
 * Module copy of the billing library's ProductDetails, built by asModuleProductDetails.
 */
data class ProductDetails(
    val productId: String,
    val productType: ProductType,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    /**
     * Always the same string as productId.
     */
    val id: String
        get() = productId

    data class OneTimePurchaseOfferDetails(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String
    )

    data class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerTags: List<String>,
        val pricingPhases: List<PricingPhase>
    ) {
        /**
         * Prices are in micro-units of priceCurrencyCode: a priceAmountMicros of 1990000 is 1.99.
         * billingPeriod keeps the library's ISO 8601 duration text, such as "P1M".
         */
        data class PricingPhase(
            val formattedPrice: String,
            val priceAmountMicros: Long,
            val priceCurrencyCode: String,
            val recurrenceMode: RecurrenceMode,
            val billingPeriod: String,
            val billingCycleCount: Int
        ) {
            /**
             * [value] is the billing library's ProductDetails.RecurrenceMode constant.
             */
            enum class RecurrenceMode(val value: Int) {
                INFINITE_RECURRING(1),
                FINITE_RECURRING(2),
                NON_RECURRING(3)
            }
        }
    }
}
