/*
 * Callback taking a ShareTo whose body does nothing when invoked.
 */
package com.privovio.englishwidget.ui.share

private val PreviewShareToClick: (ShareTo) -> Unit = {
    // Do nothing
}
