/*
 * Holds a file-private no-op lambda that takes no arguments.
 */
package com.privovio.englishwidget.ui.purchase

private val previewClick = {}
