/*
 * Creates ListeningViewModel for Koin, resolving all seven constructor arguments from the scope by
 * type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.listening.ListeningViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListeningViewModelDefinition : Function2<Scope, ParametersHolder, ListeningViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ListeningViewModel {
        // Each get() takes its type from the matching constructor slot, so every one of those
        // types must be bound or Koin throws on creation.
        return ListeningViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
