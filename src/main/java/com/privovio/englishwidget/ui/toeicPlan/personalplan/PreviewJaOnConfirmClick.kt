/*
 * File-private singleton callback with no arguments; invoking it has no effect.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

private object PreviewJaOnConfirmClick :() -> Unit{
    override fun invoke() {
        // do nothing
    }
}
