/*
 * Wraps onClickInfo as a no-argument action; each invoke forwards one call to it.
 */
package com.privovio.englishwidget.ui.life.item

private class InfoClickAction(
    private val onClickInfo: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickInfo()
    }
}
