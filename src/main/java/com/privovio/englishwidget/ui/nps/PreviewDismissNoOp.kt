/*
 * Shared function object that does nothing when invoked, usable as a dismiss callback.
 */
package com.privovio.englishwidget.ui.nps

private object PreviewDismissNoOp : () -> Unit {
    override fun invoke() = Unit
}
