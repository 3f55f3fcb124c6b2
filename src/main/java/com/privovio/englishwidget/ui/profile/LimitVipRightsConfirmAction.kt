/*
 * Adapts a callback into a no-argument action that forwards each invocation to it.
 */
package com.privovio.englishwidget.ui.profile

/**
 * 確認後呼叫 onConfirmClick
 */
class LimitVipRightsConfirmAction(private val onConfirmClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        onConfirmClick()
    }
}
