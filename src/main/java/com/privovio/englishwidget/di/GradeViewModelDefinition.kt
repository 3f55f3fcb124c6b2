/*
 * Assembles a GradeViewModel for Koin out of six scope-resolved dependencies: four use cases, a
 * user logger and an authorization data store.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.grade.GradeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GradeViewModelDefinition : Function2<Scope, ParametersHolder, GradeViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GradeViewModel {
        // Arguments are named, so their order does not matter; each scope.get() picks its type
        // from the matching constructor parameter.
        return GradeViewModel(
            gradeUseCase = scope.get(),
            pointUseCase = scope.get(),
            appUserLogger = scope.get(),
            profileUseCase = scope.get(),
            authorizationDataStore = scope.get(),
            useCase = scope.get()
        )
    }
}
