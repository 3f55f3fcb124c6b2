/*
 * Builds a new CollectionWordDescViewModel on each call, taking both constructor dependencies from
 * the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.collection.word.CollectionWordDescViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionWordDescViewModelDefinition :
    Function2<Scope, ParametersHolder, CollectionWordDescViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CollectionWordDescViewModel {
        // A missing definition for either argument type makes get() throw.
        return CollectionWordDescViewModel(
            scope.get(),
            scope.get()
        )
    }
}
