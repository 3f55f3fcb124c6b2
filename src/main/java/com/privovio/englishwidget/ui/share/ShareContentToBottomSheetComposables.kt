/*
 * Provides four bottom-sheet content lambdas, each drawing only an empty Box that fills the space
 * it is given.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * All four bodies are identical, so they differ only by name.
 */
internal val bottomSheetContent1: @Composable () -> Unit = {
  Box(modifier = Modifier.fillMaxSize())
}

internal val bottomSheetContent2: @Composable () -> Unit = {
  Box(modifier = Modifier.fillMaxSize())
}

internal val bottomSheetContent3: @Composable () -> Unit = {
  Box(modifier = Modifier.fillMaxSize())
}

internal val bottomSheetContent4: @Composable () -> Unit = {
  Box(modifier = Modifier.fillMaxSize())
}
