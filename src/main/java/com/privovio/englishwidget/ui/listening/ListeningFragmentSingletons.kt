/*
 * Holds one composable lambda that renders nothing. It is created once when the object
 * initialises, so callers can pass the same instance wherever an empty slot is needed instead of
 * building a new one on each composition.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ListeningFragmentSingletons {

    // Empty composable slot; only the skip and trace bookkeeping remains.
    @Suppress("UNCHECKED_CAST")
    internal val emptyDivider: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -2013661167,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if (changed and 0xb == 2 && composer.skipping) {
                    // Skips the whole group when the changed flags masked with 0xb equal 2 and the
                    // composer reports that it may skip.
                    composer.skipToGroupEnd()
                } else {
                    // The start and end events are each emitted only while a trace is running, and
                    // they use the same key given to composableLambdaInstance.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2013661167, changed, -1,
                            "com.privovio.englishwidget.ui.listening.ComposableSingletons\$ListeningFragmentKt.lambda-1.<anonymous> (ListeningFragment.kt:645)",
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            },
        ) as (Composer, Int) -> Unit
}
