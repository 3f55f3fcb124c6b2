/*
 * Keeps one shared composable lambda, run in a row's scope, that draws TeamFloatItemButtonContent.
 */
package com.privovio.englishwidget.ui.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsTeamFloatItem {
    internal val lambda_1: @Composable RowScope.() -> Unit = { TeamFloatItemButtonContent() }
}
