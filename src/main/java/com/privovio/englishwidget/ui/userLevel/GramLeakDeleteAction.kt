/*
 * Wraps a delete-click callback as a function object that forwards every invocation.
 */
package com.privovio.englishwidget.ui.userLevel

class GramLeakDeleteAction(private val onClickDelete: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickDelete()
    }
}
