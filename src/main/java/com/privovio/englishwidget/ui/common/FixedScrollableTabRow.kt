/*
 * Lays out tabs side by side in equal slots through a custom Layout, in place of Material's
 * text-sized tabs. A LaunchedEffect animates the scroll toward the selected tab whenever the
 * selection or slot size changes. The indicator runs after the layout with positions computed from
 * slot size alone. The divider sits in the outer, unscrolled box.
 */
package com.privovio.englishwidget.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A tab row whose tabs all have the same fixed width (itemSize, or height when only that is
 * given) instead of the width of their text. Wider than the screen, it scrolls horizontally
 * (isScrollable) and keeps the selected tab in view. The indicator gets the tab positions.
 */
@Composable
fun FixedScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    itemSize: Dp? = null,
    height: Dp? = null,
    backgroundColor: Color = Color.Transparent,
    edgePadding: Dp = 0.dp,
    isScrollable: Boolean = true,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = {},
    divider: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Slot width falls back from itemSize to height to 48dp. For example, height = 40.dp with no
    // itemSize gives 40dp-wide tabs.
    val tabSize = itemSize ?: height ?: 48.dp
    val scrollState = rememberScrollState()
    val tabSizePx = with(LocalDensity.current) { tabSize.roundToPx() }
    val edgePx = with(LocalDensity.current) { edgePadding.roundToPx() }
    // The target is the selected tab's left edge plus edge padding. Index 3 with 100px tabs and
    // 16px padding scrolls to 316px. Negative results are clamped to 0.
    LaunchedEffect(selectedTabIndex, tabSizePx) {
        if (isScrollable) {
            scrollState.animateScrollTo((selectedTabIndex * tabSizePx + edgePx).coerceAtLeast(0))
        }
    }
    Box(modifier = modifier.background(backgroundColor)) {
        val rowModifier = if (isScrollable) Modifier.horizontalScroll(scrollState) else Modifier
        Box(modifier = rowModifier.padding(horizontal = edgePadding)) {
            // Every child is measured at exactly tabSizePx wide. Its height is capped at height
            // when given, or at the incoming maximum otherwise. The row is as tall as the tallest
            // child, or 0 with no children. It is count × slot wide, so 5 tabs of 100px need
            // 500px.
            Layout(content = content) { measurables, constraints ->
                val itemConstraints = Constraints(
                    minWidth = tabSizePx,
                    maxWidth = tabSizePx,
                    minHeight = 0,
                    maxHeight = if (height != null) height.roundToPx() else constraints.maxHeight
                )
                val placeables = measurables.map { it.measure(itemConstraints) }
                val rowHeight = placeables.maxOfOrNull { it.height } ?: 0
                layout(width = tabSizePx * placeables.size, height = rowHeight) {
                    placeables.forEachIndexed { index, placeable ->
                        placeable.placeRelative(x = index * tabSizePx, y = 0)
                    }
                }
            }
            // The indicator gets positions only for tabs 0 through the selected one, so the last
            // entry is the selected tab. Selecting index 2 gives lefts of 0, tabSize and
            // 2×tabSize. A negative index still yields one entry.
            val count = selectedTabIndex.coerceAtLeast(0) + 1
            indicator(List(count) { index -> TabPosition(left = tabSize * index, width = tabSize) })
        }
        // The divider sits outside the scrolled box, so it stays in place while the tabs scroll.
        divider()
    }
}
