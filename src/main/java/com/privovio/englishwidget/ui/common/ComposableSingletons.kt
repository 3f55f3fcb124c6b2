/*
 * Holds one shared composable lambda that draws a TabRowDefaults divider.
 */
package com.privovio.englishwidget.ui.common

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        TabRowDefaults.Divider()
    }
}
