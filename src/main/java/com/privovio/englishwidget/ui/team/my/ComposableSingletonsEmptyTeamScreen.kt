package com.privovio.englishwidget.ui.team.my

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is created once and shared by every call. Each key must equal the key its body
 * passes to traceEventStart.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$EmptyTeamScreenKt` {
    /**
     * The false argument registers the lambda as untracked. The cast is needed because
     * composableLambdaInstance does not return the exact function type.
     */
    internal var lambda_1: Function3<List<TabPosition>, Composer, Int, Unit> =
        composableLambdaInstance(-160468821, false, `ComposableSingletons$EmptyTeamScreenKt$1`) as Function3<List<TabPosition>, Composer, Int, Unit>
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1446426484, false, `ComposableSingletons$EmptyTeamScreenKt$2`) as Function2<Composer, Int, Unit>
    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(922646867, false, `ComposableSingletons$EmptyTeamScreenKt$3`) as Function3<RowScope, Composer, Int, Unit>
}
