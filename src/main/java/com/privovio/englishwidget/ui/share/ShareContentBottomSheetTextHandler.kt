/*
 * A text callback that ignores the String passed to it and does nothing.
 */
package com.privovio.englishwidget.ui.share

private object ShareContentBottomSheetTextHandler : (String) -> Unit {
    override fun invoke(text: String) = Unit
}
