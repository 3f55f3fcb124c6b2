/*
 * Wraps the note callback as a () -> Unit that forwards each call.
 */
package com.privovio.englishwidget.ui.userLevel

internal class GramLeakNoteClick(
    private val onClickNote: () -> Unit
):() -> Unit {
    override fun invoke() {
        onClickNote()
    }
}
