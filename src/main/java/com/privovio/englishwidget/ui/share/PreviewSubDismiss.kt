/*
 * Parameterless callback with an empty body; invoking it does nothing.
 */
package com.privovio.englishwidget.ui.share

private val PreviewSubDismiss: () -> Unit = {
}
