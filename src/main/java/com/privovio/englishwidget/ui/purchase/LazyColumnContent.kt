/*
 * Returns a LazyListScope builder that adds five items in fixed order: plan introduction, two
 * advice blocks, auth instructions, then the policy item.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.lazy.LazyListScope

import com.privovio.englishwidget.model.purchase.ProductPlan
import com.privovio.englishwidget.ui.purchase.model.PurchaseType

/**
 * Nothing is emitted until a lazy list invokes the returned lambda, and only the first and last
 * items get the callbacks.
 */
internal fun lazyColumnContent(
    productList: List<ProductPlan>,
    onPurchaseClick: (PurchaseType) -> Unit,
    onNoAuthClick: () -> Unit,
    onRecoverPurchaseClick: () -> Unit
): LazyListScope.() -> Unit = {
    item {
        PurchaseIntroductionItem(
            productList = productList,
            onPurchaseClick = onPurchaseClick
        )
    }
    item {
        PurchaseAdvise()
    }
    item {
        AuthAdvise()
    }
    item {
        AuthInstructionItem()
    }
    item {
        PurchasePolicyItem(
            onNoAuthClick = onNoAuthClick,
            onRecoverPurchaseClick = onRecoverPurchaseClick
        )
    }
}
