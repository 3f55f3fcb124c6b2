/*
 * A private singleton, no-argument function whose invoke does nothing and returns Unit.
 */
package com.privovio.englishwidget.ui.life.item

private object AskGroupRecoverLifeDialogItemEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
