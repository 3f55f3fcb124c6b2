/*
 * Supplies Koin with factory functions for two different view models that share the simple name
 * TutorialViewModel; the launch one is imported under an alias so both can be built here.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.privovio.englishwidget.ui.launch.tutorial.TutorialViewModel as LaunchTutorialViewModel

/**
 * Builds the tutorial view model from the tutorial data store and user use case, ignoring Koin
 * parameters.
 */
internal object TutorialViewModelDefinition : Function2<Scope, ParametersHolder, TutorialViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TutorialViewModel = TutorialViewModel(
        tutorialDataStore = scope.get(),
        userUseCase = scope.get()
    )

}

/**
 * Builds the aliased launch tutorial view model from plan, level and remote config use cases; it
 * needs no data store or context.
 */
internal object LaunchTutorialViewModelDefinition : Function2<Scope, ParametersHolder, LaunchTutorialViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LaunchTutorialViewModel {
        return LaunchTutorialViewModel(
            toeicPlanUseCase = scope.get(),
            levelUseCase = scope.get(),
            remoteConfigUseCase = scope.get()
        )
    }
}
