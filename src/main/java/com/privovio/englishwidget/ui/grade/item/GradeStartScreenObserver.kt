/*
 * On each resume, scrolls the rate list toward the user's row unless the row just after it is
 * already on screen.
 */
package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GradeStartScreenObserver(
    private val scrollState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val userIndex: MutableIntState
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // With userIndex 5, nothing scrolls while row 6 is visible, even if row 5 itself is not.
        if (event == Lifecycle.Event.ON_RESUME && scrollState.layoutInfo.visibleItemsInfo.any { it.index == userIndex.intValue + 1 }.not())
            coroutineScope.launch {
                // Bring the user's row into view with one row above it
                val index = userIndex.intValue - 1
                // For a user at index 0 the target would be -1, so it is raised to 0.
                scrollState.scrollToItem(index.coerceAtLeast(0))
            }
    }
}
