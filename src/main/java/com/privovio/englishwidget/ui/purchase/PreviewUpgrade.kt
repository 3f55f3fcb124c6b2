/*
 * Holds a file-private no-op lambda that accepts and ignores a PurchaseType.
 */
package com.privovio.englishwidget.ui.purchase

import com.privovio.englishwidget.ui.purchase.model.PurchaseType

private val previewUpgrade = { _: PurchaseType -> }
