/*
 * Forwards a sub dialog destination choice unchanged to onShareClick.
 */
package com.privovio.englishwidget.ui.share

internal class SubSheetShareToClick(
    private val onShareClick: (ShareTo) -> Unit,
) : (ShareTo) -> Unit {
    override fun invoke(data: ShareTo) {
        onShareClick(data)
    }
}
