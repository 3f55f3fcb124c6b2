/*
 * Bridges Play Billing ProductDetails to the module's own model and to hand-built JSON text.
 * toJsonString builds nested parts first: the one-time offer, and each subscription offer with its
 * tag array and pricing phases, are rendered to strings. Those strings are then placed as raw
 * values into the outer object. asModuleProductDetails copies the same fields into
 * ModuleProductDetails and uses asProductType to map the type string. It returns null when that
 * string has no match in ProductType.all.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.model.product.ProductDetails as ModuleProductDetails

/**
 * 是否為訂閱型
 */
fun ProductDetails.isSubs(): Boolean {
    // Compares with the billing library's SUBS constant, so any other type, such as INAPP, gives
    // false.
    return productType == BillingClient.ProductType.SUBS
}

/**
 * @return 此商品的預設訂閱項目
 */
fun ProductDetails.getDefaultSubscriptionOfferDetails(): ProductDetails.SubscriptionOfferDetails? {
    // The first offer in the billing library's list is treated as the default. The result is null
    // when the offer list is null or empty.
    return subscriptionOfferDetails?.firstOrNull()
}

/**
 * 轉換 ProductDetails 成 String
 */
fun ProductDetails.toJsonString(): String {
    // Outer object; its fields are appended only after the nested parts below are rendered to
    // strings.
    val stringBuilder = StringBuilder()
    stringBuilder.append("{")

    // Null for products without a one-time offer; that null is passed on to appendJsonValue for
    // its key.
    val oneTimeProductPurchaseDetailsString = oneTimePurchaseOfferDetails?.let {
        StringBuilder().apply {
            append("{")
            appendJsonString("formattedPrice", it.formattedPrice)
            appendComma()
            appendJsonValue("priceAmountMicros", it.priceAmountMicros)
            appendComma()
            appendJsonString("priceCurrencyCode", it.priceCurrencyCode)
            append("}")
        }.toString()
    }

    // An empty offer list becomes null, so it is handled the same as a missing list.
    val subscriptionOfferDetailsString = subscriptionOfferDetails?.takeIf { it.isNotEmpty() }
        ?.let {
            val subscriptionOfferDetailsStringBuilder = StringBuilder()
            subscriptionOfferDetailsStringBuilder.append("[")
            it.forEach { subscriptionOfferDetails ->
                subscriptionOfferDetailsStringBuilder.append("{")

                // Tags are quoted and joined by hand. For example, tags a and b give ["a","b"],
                // and no tags give [].
                val offerTags = subscriptionOfferDetails.offerTags
                    .joinToString(",") { offerTag ->
                        "\"$offerTag\""
                    }
                    .let {
                        "[$it]"
                    }

                val pricingPhases = StringBuilder().apply {
                    append("[")
                    subscriptionOfferDetails.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                        append("{")
                        appendJsonValue("billingCycleCount", pricingPhase.billingCycleCount)
                        appendComma()
                        appendJsonValue("recurrenceMode", pricingPhase.recurrenceMode)
                        appendComma()
                        appendJsonValue("priceAmountMicros", pricingPhase.priceAmountMicros)
                        appendComma()
                        appendJsonString("billingPeriod", pricingPhase.billingPeriod)
                        appendComma()
                        appendJsonString("formattedPrice", pricingPhase.formattedPrice)
                        appendComma()
                        appendJsonString("priceCurrencyCode", pricingPhase.priceCurrencyCode)
                        append("}")
                    }
                    append("]")
                }.toString()

                // offerTags and pricingPhases are already JSON text, so they go through
                // appendJsonValue, as the numeric fields do.
                with(subscriptionOfferDetailsStringBuilder) {
                    appendJsonString("offerToken", subscriptionOfferDetails.offerToken)
                    appendComma()
                    appendJsonValue("offerTags", offerTags)
                    appendComma()
                    appendJsonValue("pricingPhases", pricingPhases)
                    appendComma()
                    appendJsonString("offerId", subscriptionOfferDetails.offerId)
                    appendComma()
                    appendJsonString("basePlanId", subscriptionOfferDetails.basePlanId)
                }

                subscriptionOfferDetailsStringBuilder.append("}")
            }
            subscriptionOfferDetailsStringBuilder.append("]").toString()
        }

    with(stringBuilder) {
        appendJsonString("title", title)
        appendComma()
        appendJsonString("description", description)
        appendComma()
        appendJsonString("name", name)
        appendComma()
        appendJsonString("productId", productId)
        appendComma()
        appendJsonString("productType", productType)
        appendComma()
        // Either nested value may be null here, for a product that lacks that kind of offer.
        appendJsonValue("oneTimePurchaseOfferDetails", oneTimeProductPurchaseDetailsString)
        appendComma()
        appendJsonValue("subscriptionOfferDetails", subscriptionOfferDetailsString)
    }

    stringBuilder.append("}")

    return stringBuilder.toString()
}

/**
 * 轉換為 product details
 */
internal fun ProductDetails.asModuleProductDetails(): ModuleProductDetails? {
    // Model for the one-time offer; null when the product has none.
    val oneTimePurchaseOfferDetails: ModuleProductDetails.OneTimePurchaseOfferDetails? =
        oneTimePurchaseOfferDetails?.let {
            ModuleProductDetails.OneTimePurchaseOfferDetails(
                formattedPrice = it.formattedPrice,
                priceAmountMicros = it.priceAmountMicros,
                priceCurrencyCode = it.priceCurrencyCode
            )
        }
    // Each offer is mapped together with its pricing phases. A recurrence mode with no matching
    // RecurrenceMode value falls back to INFINITE_RECURRING. Unlike in toJsonString, an empty
    // offer list stays an empty list rather than becoming null.
    val subscriptionOfferDetails: List<ModuleProductDetails.SubscriptionOfferDetails>? =
        subscriptionOfferDetails?.map {
            ModuleProductDetails.SubscriptionOfferDetails(
                basePlanId = it.basePlanId,
                offerId = it.offerId,
                offerTags = it.offerTags,
                pricingPhases = it.pricingPhases.pricingPhaseList.map { phase ->
                    ModuleProductDetails.SubscriptionOfferDetails.PricingPhase(
                        formattedPrice = phase.formattedPrice,
                        priceAmountMicros = phase.priceAmountMicros,
                        priceCurrencyCode = phase.priceCurrencyCode,
                        recurrenceMode = phase.recurrenceMode.let { mode ->
                            ModuleProductDetails.SubscriptionOfferDetails.PricingPhase.RecurrenceMode.values()
                                .firstOrNull { result ->
                                    result.value == mode
                                }
                                ?: ModuleProductDetails.SubscriptionOfferDetails.PricingPhase.RecurrenceMode.INFINITE_RECURRING
                        },
                        billingPeriod = phase.billingPeriod,
                        billingCycleCount = phase.billingCycleCount
                    )
                }
            )
        }

    // The type is converted after the offers are mapped, so that mapping work is still done when
    // an unknown type makes the whole result null.
    val type: ProductType = productType.asProductType() ?: return null

    return ModuleProductDetails(
        productId = productId,
        productType = type,
        title = title,
        name = name,
        description = description,
        oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails,
        subscriptionOfferDetails = subscriptionOfferDetails
    )
}

/**
 * 轉換為 ProductType
 */
internal fun String.asProductType(): ProductType? {
    // Matches by exact, case-sensitive equality with each ProductType's origin. The first match
    // wins, and no match gives null.
    return ProductType.all.firstOrNull { this == it.origin }
}
