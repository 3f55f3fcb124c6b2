/*
 * Binds a tab index to a click handler so that the tab's no-argument click reports its own index.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

private class TabItemClickAction(
    private val onTabClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onTabClick(index)
    }
}
