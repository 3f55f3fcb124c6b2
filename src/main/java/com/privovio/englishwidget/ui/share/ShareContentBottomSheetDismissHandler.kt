/*
 * A dismiss callback that takes no argument and does nothing when called.
 */
package com.privovio.englishwidget.ui.share

private object ShareContentBottomSheetDismissHandler : () -> Unit {
    override fun invoke() = Unit
}
