/*
 * Renders the sort filter row as a lazy list item by wrapping the filter callback and handing it
 * to TeamSearchItem, together with the current sort, the logger and the option list.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.team.explore.model.TeamSort

internal class ExploreItemContent(
    private val onFilterClick: (TeamSort) -> Unit,
    private val currentSort: TeamSort,
    private val appUserLogger: AppUserLogger,
    private val filterList: List<TeamSort>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembered per onFilterClick, so the same handler instance is reused across
        // recompositions until the callback changes.
        val filterClickHandler = remember(onFilterClick) { FilterClickHandler(onFilterClick) }
        TeamSearchItem(filterClickHandler, currentSort, appUserLogger, filterList)
    }
}
