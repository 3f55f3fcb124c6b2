/*
 * Holds one app-wide list of product plans, which each set call replaces in full.
 */
package com.privovio.englishwidget.ui.purchase

import com.privovio.englishwidget.model.purchase.ProductPlan

object PurchaseAssets {
    private val purchaseItems = mutableListOf<ProductPlan>()

    fun setProductPlans(plans: List<ProductPlan>) {
        purchaseItems.clear()
        purchaseItems.addAll(plans)
    }
    /**
     * Returns the backing list itself, so callers see later replacements.
     */
    fun getProductPlans(): List<ProductPlan> = purchaseItems
}
