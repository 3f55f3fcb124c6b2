/*
 * Holds optional user identifiers for a purchase; both default to null.
 */
package com.privovio.purchase.model.product

data class PurchaseUser(

    @Deprecated("Will not be used, replace with cmoney purchase transaction id.")
    val accountId: String? = null,
    val profileId: String? = null
)
