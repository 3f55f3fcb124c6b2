/*
 * Holds one shared composable lambda that shows ShowWordWidgetDialog with no arguments.
 */
package com.privovio.englishwidget.ui.collection.unit.review

import androidx.compose.runtime.Composable

import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog

object ComposableSingletonsReviewFragmentKt {

    internal val lambda_1: @Composable () -> Unit = {
        ShowWordWidgetDialog()
    }
}
