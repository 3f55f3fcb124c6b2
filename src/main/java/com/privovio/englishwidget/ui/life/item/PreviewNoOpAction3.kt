/*
 * A private no-argument singleton; invoking it has no side effects and returns Unit.
 */
package com.privovio.englishwidget.ui.life.item

private object PreviewNoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
