package com.privovio.englishwidget.ui.team.my

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is created once and shared by every call. Each key must equal the key its body
 * passes to traceEventStart.
 */
@Suppress("UNCHECKED_CAST")
object EmptyTeamScreenSingletons {
    /**
     * The false argument registers the lambda as untracked. Only tabDivider is cast to its function
     * type: Kotlin's cast checks a function's arity, and a ComposableLambda counts as arity 2.
     */
    internal var tabIndicator: ComposableLambda =
        composableLambdaInstance(-160468821, false, EmptyTeamTabIndicator)
    internal var tabDivider: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1446426484, false, EmptyTeamTabDivider) as Function2<Composer, Int, Unit>
    internal var searchSimilarTeamsLabel: ComposableLambda =
        composableLambdaInstance(922646867, false, SearchSimilarTeamsLabel)
}
