/*
 * No-op dismiss callback; invoking it has no effect and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object CommonTwoVerticalButtonDialogPreviewDismiss : ()->Unit {
    override fun invoke() {

    }
}
