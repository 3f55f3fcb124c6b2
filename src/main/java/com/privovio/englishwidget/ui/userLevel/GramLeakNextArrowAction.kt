/*
 * Wraps a next-arrow click callback as a function object that forwards every invocation.
 */
package com.privovio.englishwidget.ui.userLevel

class GramLeakNextArrowAction(private val onClickNextArrow: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickNextArrow()
    }
}
