/*
 * Holds two composable lambdas that draw nothing: a tab indicator that receives a list of
 * TabPosition, and a divider that takes no arguments. Each is created once with the object and
 * reused wherever an empty slot is wanted. Their bodies only emit trace events.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.privovio.englishwidget.ui.common.TabPosition

object ListeningResultActivitySingletons {

    // Empty tab indicator slot; draws nothing for the given tab positions.
    @Suppress("UNCHECKED_CAST")
    internal val emptyTabIndicator: ComposableLambda =
        composableLambdaInstance(
            key = 1798792099,
            tracked = false,
            block = { it: List<TabPosition>, composer: Composer, changed: Int ->
                if (isTraceInProgress()) {
                    // Unlike the divider, this body has no skip check, so the trace events run on
                    // every invocation and the tab positions are ignored.
                    traceEventStart(
                        1798792099, changed, -1,
                        "com.privovio.englishwidget.ui.listening.ComposableSingletons\$ListeningResultActivityKt.lambda-1.<anonymous> (ListeningResultActivity.kt:800)",
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            },
        )

    // Empty composable slot; only the skip and trace bookkeeping remains.
    @Suppress("UNCHECKED_CAST")
    internal val emptyDivider: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1532370082,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if (changed and 0xb == 2 && composer.skipping) {
                    // Skips the group when the changed flags masked with 0xb equal 2 and the
                    // composer allows skipping.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // The trace start and end each depend on their own isTraceInProgress
                        // check, and both use the same key as composableLambdaInstance.
                        traceEventStart(
                            1532370082, changed, -1,
                            "com.privovio.englishwidget.ui.listening.ComposableSingletons\$ListeningResultActivityKt.lambda-2.<anonymous> (ListeningResultActivity.kt:801)",
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            },
        ) as (Composer, Int) -> Unit
}
