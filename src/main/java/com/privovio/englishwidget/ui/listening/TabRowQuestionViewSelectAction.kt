/*
 * Forwards each selected option unchanged to the wrapped selection callback.
 */
package com.privovio.englishwidget.ui.listening

internal class TabRowQuestionViewSelectAction(
    private val onItemSelected: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        onItemSelected.invoke(option)
    }
}
