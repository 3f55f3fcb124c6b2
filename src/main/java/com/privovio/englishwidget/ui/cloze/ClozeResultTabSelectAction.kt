/*
 * Binds a fixed tab index to onItemSelected as a no-argument click handler.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

class ClozeResultTabSelectAction(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int
): () -> Unit {
    override fun invoke() {
        onItemSelected(index)
    }
}
