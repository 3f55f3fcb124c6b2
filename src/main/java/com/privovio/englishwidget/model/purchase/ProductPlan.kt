/*
 * Builds a ProductPlan from a ProductDetails by reading ids, currency and prices out of its
 * subscription offer list. If any offer carries an offerId, the plan is treated as trial plus
 * base: the first offer gives the trial length and trial prices, and the second gives the base
 * prices. Otherwise only the first offer is read, as the base price, and the trial length is zero.
 * ProductOffer.toProductOffer turns each offer's pricing phases into prices.
 */
package com.privovio.englishwidget.model.purchase

import com.privovio.purchase.model.product.ProductDetails

data class ProductPlan(
    val id: String = "",
    val planId: String = "",
    val offerId: String? = null,
    // 如果只有 basePlan，值為 0
    val freeTrialRange: Int = 0,
    val currency: String = "",
    // 如果只算 basePlan，為 null
    val trialOffer: ProductOffer? = null,
    val baseOffer: ProductOffer? = null,
) {
    companion object {
        fun toProductPlan(productDetails: ProductDetails): ProductPlan {

            // This serves only as a test for a trial; the offers themselves are then read by
            // position, not from this result.
            val trialOfferDetails =
                productDetails.subscriptionOfferDetails?.find { it.offerId != null }
            val id = productDetails.id
            // toString() turns a missing basePlanId into the text "null" rather than an empty
            // string.
            val planId = productDetails.subscriptionOfferDetails?.get(0)?.basePlanId.toString()
            val offerId = productDetails.subscriptionOfferDetails?.get(0)?.offerId

            return if (trialOfferDetails != null) {
                val trialRangeId = productDetails.subscriptionOfferDetails?.get(0)?.offerId
                // The trial length is the number before the first hyphen of the first offer's id,
                // so "7-day" gives 7; a missing id gives 0, and a non-numeric prefix makes toInt()
                // throw.
                val trialRange =
                    trialRangeId?.split("-")?.first()?.toInt() ?: 0
                val currency =
                    productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.get(0)?.priceCurrencyCode.toString()
                val trialOffer =
                    ProductOffer.toProductOffer(
                        productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases ?: emptyList()
                    )
                // This requires a second offer; with only one offer, get(1) throws.
                val baseOffer =
                    ProductOffer.toProductOffer(
                        productDetails.subscriptionOfferDetails?.get(1)?.pricingPhases ?: emptyList()
                    )
                ProductPlan(
                    id,
                    planId,
                    offerId,
                    trialRange,
                    currency,
                    trialOffer,
                    baseOffer,
                )
            } else {
                val currency =
                    productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.get(0)?.priceCurrencyCode.toString()
                val baseOffer = ProductOffer.toProductOffer(
                    productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases ?: emptyList()
                )
                ProductPlan(
                    id,
                    planId,
                    offerId,
                    0,
                    currency,
                    null,
                    baseOffer
                )
            }
        }
    }
}
