package com.privovio.englishwidget.ui.share

/**
 * No-op handler, so dismissing in a preview has no effect.
 */
private val PreviewDismiss : () -> Unit = {
    // Do nothing
}
