/*
 * Supplies the car's Lottie animation progress on demand, reading it fresh at each call so the
 * caller gets the current value.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.airbnb.lottie.compose.LottieAnimationState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CollectionToastItemCarProgressLambda(
    private val carProgress: LottieAnimationState
) : Lambda<Float>(0), Function0<Float> {
    override fun invoke(): Float {
        return carProgress.progress
    }
}
