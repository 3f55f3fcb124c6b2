/*
 * Forwards a chosen sort unchanged to the wrapped filter callback, as a class-typed function
 * value.
 */
package com.privovio.englishwidget.ui.team.explore

import com.privovio.englishwidget.ui.team.explore.model.TeamSort

internal class FilterClickHandler(private val onFilterClick: (TeamSort) -> Unit) :
    (TeamSort) -> Unit {
    override fun invoke(team: TeamSort) {
        onFilterClick.invoke(team)
    }
}
