/*
 * Given a LazyListScope, appends five list entries in a fixed order, each wrapping one composable
 * that takes no arguments.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.lazy.LazyListScope

object PreviewPurchaseScreenItems: (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        // The order of these item calls is the order the entries appear in the list.
        with(scope) {
            item {
                PurchaseIntroduction()
            }
            item {
                PurchaseCommend()
            }
            item {
                PurchaseCourse()
            }
            item {
                WeekLevelTabItem()
            }
            item {
                PurchaseComment()
            }
        }
    }

}
