/*
 * A private singleton action whose invoke has no effect and returns Unit.
 */
package com.privovio.englishwidget.ui.life.item

private object PreviewNoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
