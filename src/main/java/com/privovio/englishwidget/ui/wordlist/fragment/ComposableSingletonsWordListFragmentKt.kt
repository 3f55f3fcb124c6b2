package com.privovio.englishwidget.ui.wordlist.fragment

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog

/**
 * Groups composable lambdas used by the word list fragment so that they
 * keep a stable identity.
 */
object ComposableSingletonsWordListFragmentKt {

    /**
     * Shows the word widget dialog with its default arguments.
     */
    internal val lambda_1: @Composable () -> Unit = {
        ShowWordWidgetDialog()
    }
}
