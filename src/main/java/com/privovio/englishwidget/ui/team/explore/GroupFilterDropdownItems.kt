/*
 * Renders one dropdown menu item per TeamSort. Clicking an item reports the choice through
 * onSelect, then collapses the menu by setting the shared expanded state to false.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.privovio.englishwidget.ui.team.explore.model.TeamSort

@Composable
fun ColumnScope.GroupFilterDropdownItems(
    items: List<TeamSort>,
    onSelect: (TeamSort) -> Unit,
    expanded: MutableState<Boolean>
) {
    // The click lambda is remembered per item, keyed on onSelect, value and expanded, so it is
    // rebuilt only when one of those changes.
    items.forEach { value ->
        DropdownMenuItem(onClick = remember(onSelect, value, expanded) {
            {
                onSelect(value)
                expanded.value = false
            }
        }) {
            GroupFilterDropdownItemContent(value, onSelect, expanded)
        }
    }
}
