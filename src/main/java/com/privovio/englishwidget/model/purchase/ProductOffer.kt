/*
 * Splits a subscription offer's pricing phases into an optional free trial price and a base price,
 * converting each amount from micros to currency units.
 */
package com.privovio.englishwidget.model.purchase

import com.privovio.purchase.model.product.ProductDetails

data class ProductOffer(
    // 如果是 include market trial，一定會有值
    val freePrice: PhasePrice? = null,
    val basePrice: PhasePrice? = null,
) {
    companion object {
        fun toProductOffer(productPhase: List<ProductDetails.SubscriptionOfferDetails.PricingPhase>?): ProductOffer {
            // The input must be non-null and non-empty; one phase means a base price only,
            // otherwise the first phase is the trial and the last the base, with any middle phases
            // skipped.
            return if (productPhase!!.size == 1) {
                ProductOffer(
                    freePrice = null,
                    basePrice = PhasePrice(
                        productPhase.first().formattedPrice,
                        productPhase.first().priceAmountMicros.toFloat() / 1_000_000f
                    )
                )
            } else {
                ProductOffer(
                    freePrice = PhasePrice(
                        productPhase.first().formattedPrice,
                        productPhase.first().priceAmountMicros.toFloat() / 1_000_000f
                    ),
                    basePrice = PhasePrice(
                        productPhase.last().formattedPrice,
                        productPhase.last().priceAmountMicros.toFloat() / 1_000_000f
                    )
                )
            }
        }
    }
}
