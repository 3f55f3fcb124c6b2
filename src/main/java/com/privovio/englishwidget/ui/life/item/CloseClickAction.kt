/*
 * Wraps onClickClose as a no-argument action; each invoke calls it once.
 */
package com.privovio.englishwidget.ui.life.item

private class CloseClickAction(
    private val onClickClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickClose()
    }
}
