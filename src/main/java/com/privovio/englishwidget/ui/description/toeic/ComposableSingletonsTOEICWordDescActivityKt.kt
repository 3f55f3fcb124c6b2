/*
 * Holds one shared composable lambda whose only job is to show the word widget dialog.
 */
package com.privovio.englishwidget.ui.description.toeic

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog

internal object ComposableSingletonsTOEICWordDescActivityKt {
  val lambda1: @Composable () -> Unit = {
    ShowWordWidgetDialog()
  }
}
