/*
 * Composable tab indicator that takes the tab positions, ignores them and draws nothing. Its only
 * effect is an empty trace section while tracing is active.
 */
package com.privovio.englishwidget.ui.team.my

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlin.jvm.internal.Lambda

internal object EmptyTeamTabIndicator : Lambda<Unit>(3), Function3<List<TabPosition>, Composer, Int, Unit>{
    override fun invoke(it: List<TabPosition>, composer: Composer, i: Int) {
        // This call has no skip check, so every call does the trace bracketing, even though
        // nothing sits between start and end.
        if (isTraceInProgress()) {
            traceEventStart(
                -160468821,
                i,
                -1,
                "com.privovio.englishwidget.ui.team.my.ComposableSingletons\$EmptyTeamScreenKt.lambda-1.<anonymous> (EmptyTeamScreen.kt:111)"
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
