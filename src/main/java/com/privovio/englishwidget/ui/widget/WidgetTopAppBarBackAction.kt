/*
 * Wraps a back callback as a () -> Unit that forwards each call.
 */
package com.privovio.englishwidget.ui.widget

class WidgetTopAppBarBackAction(
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke(){
        onBackClick()
    }

}
