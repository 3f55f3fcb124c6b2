/*
 * Given a LazyListScope, appends four list entries in a fixed order, each wrapping one composable
 * with no arguments.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.lazy.LazyListScope

object PreviewPurchaseScreenForJapanItems: (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        // The order of these item calls sets the order the entries are shown in.
        with(scope) {
            item {
                PreviewPurchaseIntroduction()
            }
            item {
                CourseDescription()
            }
            item {
                CoursePeriod()
            }
            item {
                CourseNote()
            }
        }
    }

}
