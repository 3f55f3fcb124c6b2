/*
 * Binds an upgrade callback to PurchaseType.OneYear, giving a no-argument lambda.
 */
package com.privovio.englishwidget.ui.purchase

import com.privovio.englishwidget.ui.purchase.model.PurchaseType

private fun upgradeToOneYear(
    upgrade: (PurchaseType) -> Unit
) = {
    upgrade(PurchaseType.OneYear)
}
