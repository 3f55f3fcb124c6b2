/*
 * Wraps a note-click callback as a function object that forwards every invocation.
 */
package com.privovio.englishwidget.ui.userLevel

class ChooseResultNoteAction(private val onClickNote: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickNote()
    }
}
