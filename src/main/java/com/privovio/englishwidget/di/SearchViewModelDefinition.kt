/*
 * Builds a new SearchViewModel on each call, resolving its single dependency from the given Koin
 * scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.team.search.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchViewModelDefinition :
    Function2<Scope, ParametersHolder, SearchViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SearchViewModel {
        // Throws if that type has no Koin definition.
        return SearchViewModel(
            scope.get()
        )
    }
}
