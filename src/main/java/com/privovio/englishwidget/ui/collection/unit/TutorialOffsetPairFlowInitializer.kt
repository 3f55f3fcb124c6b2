/*
 * Each invoke builds a new MutableStateFlow holding a pair of Compose offsets, both starting at
 * (0, 0).
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableStateFlow

internal object TutorialOffsetPairFlowInitializer :
    () -> MutableStateFlow<Pair<Offset, Offset>> {

    override fun invoke(): MutableStateFlow<Pair<Offset, Offset>> {
        return MutableStateFlow(Offset(0f, 0f) to Offset(0f, 0f))
    }
}
