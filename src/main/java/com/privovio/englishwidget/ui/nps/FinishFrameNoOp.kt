/*
 * Shared function object that does nothing when invoked, for places that require a callback.
 */
package com.privovio.englishwidget.ui.nps

private object FinishFrameNoOp : () -> Unit {
    override fun invoke() = Unit
}
