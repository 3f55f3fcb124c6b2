package com.privovio.purchase.model.product

import com.android.billingclient.api.BillingClient

/**
 * Product type; [origin] is the billing client's type string ("subs" or "inapp").
 */
sealed class ProductType(val origin: String) {
    object Subscription : ProductType(BillingClient.ProductType.SUBS)
    object InApp : ProductType(BillingClient.ProductType.INAPP)

    companion object {
        /**
         * A getter, so the objects are read only after they are initialised.
         */
        val all: List<ProductType>
            get() = listOf(Subscription, InApp)
    }
}
