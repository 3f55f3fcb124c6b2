package com.privovio.englishwidget.extension

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun LazyListState.OnBottomReached(

    loadMore : () -> Unit
){

    // Convert the state into a cold flow and collect
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collector starts once and re-reads layoutInfo whenever the visible
        // items change.
        snapshotFlow { layoutInfo.visibleItemsInfo.lastOrNull() }
            // Null until we have computed the layout
            .filterNotNull()
            .distinctUntilChanged() // Don't emit if the value is the same in the previous one
            .collectLatest { lastVisibleItem ->
                if (lastVisibleItem.index == layoutInfo.totalItemsCount - 1 && layoutInfo.totalItemsCount > 1) {
                    loadMore()
                }
            }
    }
}
