/*
 * A private singleton function of no arguments that performs nothing when called.
 */
package com.privovio.englishwidget.ui.life.item

private object PreviewNoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
