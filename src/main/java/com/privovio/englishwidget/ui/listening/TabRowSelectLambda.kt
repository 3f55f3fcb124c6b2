/*
 * Wraps an index callback in a class instance that forwards each selected index unchanged.
 */
package com.privovio.englishwidget.ui.listening

class TabRowSelectLambda(
    private val onItemSelected: (Int) -> Unit
) : (Int) -> Unit {

    override fun invoke(selectedIndex: Int) {
        onItemSelected.invoke(selectedIndex)
    }
}
