/*
 * Decides whether the tutorial view is shown: it becomes visible only when no tracking level was
 * given. Because the level is fixed at construction, each call gives the same result.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ShowTutorialLambda(
    private val trackingLevel: TrackingLevel?,
    private val showTutorialView: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        showTutorialView.value = trackingLevel == null
    }
}
