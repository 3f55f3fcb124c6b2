/*
 * Captures one index so a no-argument click calls the selection callback with it.
 */
package com.privovio.englishwidget.ui.listening

class TabOptionItemSelectLambda2(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        onItemSelected(index)
    }
}
