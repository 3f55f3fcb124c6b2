/*
 * File-private singleton callback with no arguments; calling it changes nothing.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

private object PreviewOnConfirmClick :() -> Unit{
    override fun invoke() {
        // do nothing
    }
}
