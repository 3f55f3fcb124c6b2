package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Default actions: shows nothing
internal val topAppbarActions: @Composable RowScope.() -> Unit = {
}
