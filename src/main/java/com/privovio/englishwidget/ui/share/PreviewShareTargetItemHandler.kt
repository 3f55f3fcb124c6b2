/*
 * A share target callback that does nothing for any ShareTo value it receives.
 */
package com.privovio.englishwidget.ui.share

private object PreviewShareTargetItemHandler : (ShareTo) -> Unit {
    override fun invoke(target: ShareTo) = Unit
}
