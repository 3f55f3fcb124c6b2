/*
 * Wraps refreshLife as a no-argument action; each invoke forwards one call to it.
 */
package com.privovio.englishwidget.ui.life.item

private class RefreshLifeAction(
    private val refreshLife: () -> Unit
) : () -> Unit {
    override fun invoke() {
        refreshLife()
    }
}
