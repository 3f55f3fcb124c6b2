/*
 * Names the three states a purchase flow can be in.
 */
package com.privovio.purchase.model.callback

internal sealed class PurchaseResultState {
    object Idle : PurchaseResultState()
    object Purchase : PurchaseResultState()
    object Recovery : PurchaseResultState()
}
