/*
 * Empty callback taking a ShareItemInfo; invoking it does nothing.
 */
package com.privovio.englishwidget.ui.share

private val PreviewShareItemClick: (ShareItemInfo) -> Unit = {
}
