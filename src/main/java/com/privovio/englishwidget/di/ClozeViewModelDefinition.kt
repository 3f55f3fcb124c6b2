/*
 * A Koin factory function that builds a ClozeViewModel, resolving each of its five constructor
 * dependencies from the scope by type; parametersHolder is never read.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.cloze.ClozeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClozeViewModelDefinition : Function2<Scope, ParametersHolder, ClozeViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClozeViewModel {
        return ClozeViewModel(
            clozeUseCase = scope.get(),
            collectionUseCase = scope.get(),
            authorizationDataStore = scope.get(),
            userProgressDataStore = scope.get(),
            appUserLogger = scope.get()
        )
    }
}
