/*
 * Configures a 400 ms keyframe animation that starts after a 400 ms delay and moves a value from
 * 0.85 up to 1 and back to 0.85.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.KeyframesSpec
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object CollectionToastItemValueLambda : Lambda<Unit>(1),
    Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.apply {
            durationMillis = 400
            delayMillis = 400
            // FastOutLinearInEasing applies only to the segment from 0 to 200 ms.
            0.85f at 0 with FastOutLinearInEasing
            1f at 200
            0.85f at 400
        }
    }
}
