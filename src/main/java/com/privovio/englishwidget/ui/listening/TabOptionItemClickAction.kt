/*
 * Binds one tab index to a selection callback and passes it on invoke.
 */
package com.privovio.englishwidget.ui.listening

internal class TabOptionItemClickAction(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onItemSelected.invoke(index)
    }
}
