/*
 * Supplies Koin with a factory function for WordListChildViewModel, built from the English use
 * case, note data store and user logger resolved from the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.wordlist.fragment.WordListChildViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WordListChildViewModelDefinition : Function2<Scope, ParametersHolder, WordListChildViewModel> {
    /**
     * Parameters are ignored, so every child list receives the same bindings from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WordListChildViewModel = WordListChildViewModel(
        englishUseCase = scope.get(),
        noteDataStore = scope.get(),
        appUserLogger = scope.get()
    )
}
