package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.launch.tutorial.TutorialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape (a scope plus parameters yielding an instance), so this object
 * can be registered where a definition lambda is expected.
 */
internal object TutorialViewModelDefinition : Function2<Scope, ParametersHolder, TutorialViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TutorialViewModel {
        // Each scope.get() resolves by the constructor parameter's type, and a type with no
        // registered definition makes Koin throw here.
        return TutorialViewModel(
            toeicPlanUseCase = scope.get(),
            levelUseCase = scope.get(),
            remoteConfigUseCase = scope.get()
        )
    }
}
