/*
 * Suspending callback that stores the chosen index and then sets the visible flag to false. Both
 * writes go to Compose state, so readers of either value recompose.
 */
package com.privovio.englishwidget.ui.report.overall

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class SetSelectedIndexAndHide(
    private val selectedIndex: MutableIntState,
    private val visible : Ref.ObjectRef<MutableState<Boolean>>
) : suspend (Int) -> Unit {
    override suspend fun invoke(index: Int) {
        selectedIndex.intValue = index
        visible.element.value = false
    }
}
