/*
 * No-op function object; invoking it does nothing and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object ShowWordWidgetDialogEmpty : () -> Unit {
    override fun invoke() {

    }
}
