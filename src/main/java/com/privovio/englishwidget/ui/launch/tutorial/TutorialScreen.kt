package com.privovio.englishwidget.ui.launch.tutorial

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable

/**
 * No-op; ignores the tab positions and emits no UI.
 */
internal val lambda1: @Composable (List<TabPosition>) -> Unit = {}

/**
 * No-op composable.
 */
internal val lambda2: @Composable () -> Unit = {}
