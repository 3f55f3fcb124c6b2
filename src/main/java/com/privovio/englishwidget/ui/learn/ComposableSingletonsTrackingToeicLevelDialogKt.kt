/*
 * Holds one Compose lambda instance that wraps the learning-plan button label from
 * ComposableSingletonsTrackingToeicLevelDialogKt1, cast to a row-scoped content function taking a
 * Composer and an Int.
 */
package com.privovio.englishwidget.ui.learn

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

object `ComposableSingletons$TrackingToeicLevelDialogKt` {

    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(162136194, false, ComposableSingletonsTrackingToeicLevelDialogKt1.lambda1) as (RowScope, Composer, Int) -> Unit
}
