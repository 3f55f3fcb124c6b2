/*
 * A share item callback that does nothing for any ShareItemInfo it receives.
 */
package com.privovio.englishwidget.ui.share

private object PreviewShareItemHandler : (ShareItemInfo) -> Unit {
    override fun invoke(item: ShareItemInfo) = Unit
}
