/*
 * A single shared function object that does nothing, for use as an empty callback.
 */
package com.privovio.englishwidget.ui.nps

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
