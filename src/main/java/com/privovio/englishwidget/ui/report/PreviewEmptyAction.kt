/*
 * A singleton no-argument function object whose invocation does nothing.
 */
package com.privovio.englishwidget.ui.report

// 預覽用的空白動作
private object PreviewEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
