package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TutorialViewModelDefinition : Function2<Scope, ParametersHolder, TutorialViewModel> {
    /**
     * No application context is needed, so androidApplication() is not called. Parameters are
     * unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TutorialViewModel = TutorialViewModel(
        tutorialDataStore = scope.get(),
        userUseCase = scope.get()
    )

}
