// Stand-in for the Play Store behind the billing client stand-in (see BillingClient.kt): a small
// catalogue of the app's subscriptions (the PurchaseType product ids at their Taiwan prices, one
// base plan each, renewing every period) and the purchases it made. A purchase is made only after
// a test's own call to approveNextPurchase(); otherwise the user cancels it. The stand-in server's
// receipt verification asks billingPeriodOf, as a billing backend asks Google Play about a token.
package com.android.billingclient.api

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PlayStore {

    private val catalogue = listOf(
        subscription("com.privovio.englishwidget.oneyear_999", "1 year", "yearly", 999, "P1Y"),
        subscription("com.privovio.englishwidget.threemonth_299", "3 months", "quarterly", 299, "P3M"),
        subscription("com.privovio.englishwidget.onemonth_120", "1 month", "monthly", 120, "P1M")
    )

    /** Purchase token to product id, for each purchase made here. */
    private val purchases = ConcurrentHashMap<String, String>()

    private var approved = false

    /** Test-only: the next launched purchase is paid for instead of cancelled. */
    @Synchronized
    fun approveNextPurchase() {
        approved = true
    }

    /** The billing period of [productId] when [purchaseToken] is a purchase of it made here, else null. */
    fun billingPeriodOf(productId: String, purchaseToken: String): String? =
        catalogue.firstOrNull { it.productId == productId && purchases[purchaseToken] == productId }
            ?.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.last()?.billingPeriod

    internal fun details(products: List<QueryProductDetailsParams.Product>): List<ProductDetails> =
        catalogue.filter { details ->
            products.any { it.productId == details.productId && it.productType == details.productType }
        }

    /** How a launched billing flow ends: null (cancelled by the user) unless a test approved it. */
    @Synchronized
    internal fun checkout(params: BillingFlowParams): Purchase? {
        if (!approved) return null
        approved = false
        val productId = params.productDetailsParamsList.first().productDetails.productId
        val token = UUID.randomUUID().toString()
        purchases[token] = productId
        return Purchase(listOf(productId), token, "GPA.$token", Purchase.PurchaseState.PURCHASED, false)
    }

    private fun subscription(id: String, name: String, basePlanId: String, price: Long, period: String) =
        ProductDetails(
            productId = id,
            productType = BillingClient.ProductType.SUBS,
            title = "$name VIP (English widget)",
            name = "$name VIP",
            description = "VIP membership for $name",
            oneTimePurchaseOfferDetails = null,
            subscriptionOfferDetails = listOf(
                ProductDetails.SubscriptionOfferDetails(
                    basePlanId = basePlanId,
                    offerId = null,
                    offerToken = "$id:$basePlanId",
                    offerTags = emptyList(),
                    pricingPhases = ProductDetails.PricingPhases(
                        listOf(ProductDetails.PricingPhase("NT\$$price.00", price * 1_000_000, "TWD", period, 0, 1))
                    )
                )
            )
        )
}
