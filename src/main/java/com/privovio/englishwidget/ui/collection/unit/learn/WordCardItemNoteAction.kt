/*
 * Wraps a no-argument note handler as a function object that forwards each call unchanged.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

private class WordCardItemNoteAction(
    private val onNoteClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNoteClick()
    }
}
