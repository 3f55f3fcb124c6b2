/*
 * Composable lambda used as a tab divider that draws nothing. When it can skip, it skips to the
 * end of its group. Otherwise it only opens and closes a trace section if tracing is active.
 */
package com.privovio.englishwidget.ui.team.my

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlin.jvm.internal.Lambda

internal object EmptyTeamTabDivider : Lambda<Unit>(2), Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, i: Int) {
        // When the masked change flags equal 2 and the composer is skipping, no work is needed for
        // this call.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1446426484,
                    i,
                    -1,
                    "com.privovio.englishwidget.ui.team.my.ComposableSingletons\$EmptyTeamScreenKt.lambda-2.<anonymous> (EmptyTeamScreen.kt:112)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
