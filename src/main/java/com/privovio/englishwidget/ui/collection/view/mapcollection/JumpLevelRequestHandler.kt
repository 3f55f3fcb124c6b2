/*
 * Click callback for a map flag: it finds, by id, the position of the flag just before the clicked
 * one, then runs the suspend jump-level flow in the fragment's lifecycle scope.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

private class JumpLevelRequestHandler(
    private val flagCollection: List<MapCollection>,
    private val fragment: MapCollectionFragment
) : (MapCollection?) -> Unit {
    override fun invoke(click: MapCollection?) {
        val prevMapCollectionIndex: Ref.IntRef = Ref.IntRef()

        // Index of the flag just before the clicked one
        flagCollection.withIndex().forEach {
            // If several flags share the id, the last match wins; if none matches, including a
            // null click, the index keeps its default of 0.
            if (click?.collectionItemModel?.id == it.value.collectionItemModel.id) {
                prevMapCollectionIndex.element = it.index - 1
            }
        }

        fragment.lifecycleScope.launch {
            fragment.jumpLevelFromCollection(click, fragment, flagCollection, prevMapCollectionIndex)
        }
    }
}
