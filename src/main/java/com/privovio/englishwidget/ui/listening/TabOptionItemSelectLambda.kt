/*
 * Binds one fixed tab index to an index callback, giving a no-argument click handler.
 */
package com.privovio.englishwidget.ui.listening

class TabOptionItemSelectLambda(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        onItemSelected.invoke(index)
    }
}
