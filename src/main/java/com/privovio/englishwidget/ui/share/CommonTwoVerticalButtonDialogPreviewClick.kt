/*
 * No-op click callback; invoking it has no effect and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object CommonTwoVerticalButtonDialogPreviewClick:() -> Unit {
    override fun invoke(){

    }
}
