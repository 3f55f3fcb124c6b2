/*
 * Sealed, so these three cases are the only possible states; only SearchResult carries data, the
 * list of MyGroup matches.
 */
package com.privovio.englishwidget.ui.team.search.model

import com.privovio.englishwidget.ui.team.my.model.MyGroup

sealed class SearchScreenState {
    object EmptySearch : SearchScreenState()
    object NoSearchResult : SearchScreenState()
    data class SearchResult(
        val results: List<MyGroup>
    ) : SearchScreenState()
}
