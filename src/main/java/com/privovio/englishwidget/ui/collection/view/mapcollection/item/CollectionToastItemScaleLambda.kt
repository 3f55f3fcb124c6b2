/*
 * Sets a graphics layer's horizontal and vertical scale from an animated progress value, for an
 * item that is still in progress.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CollectionToastItemScaleLambda(
    private val isProgressing: Boolean,
    private val collectionItem: CollectionItemModel,
    private val isOnBoarding: Boolean,
    private val progress: State<Float>
) : Lambda<Unit>(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(it: GraphicsLayerScope) {
        // All three conditions must hold; for a completed item, during onboarding or when not
        // progressing, the layer's scale is left untouched.
        if (isProgressing && !collectionItem.isComplete && !isOnBoarding) {
            it.scaleX = progress.value
            it.scaleY = progress.value
        }
    }
}
