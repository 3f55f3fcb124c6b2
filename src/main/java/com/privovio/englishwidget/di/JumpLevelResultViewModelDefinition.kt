/*
 * Supplies Koin with a factory function for JumpLevelResultViewModel, built from the Android
 * application and four use cases taken from the calling scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.userLevel.JumpLevelResultViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JumpLevelResultViewModelDefinition : Function2<Scope, ParametersHolder, JumpLevelResultViewModel> {
    /**
     * Each call builds a new view model, and the Koin parameters are ignored; scope.get() picks
     * each dependency by the type the constructor parameter declares.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JumpLevelResultViewModel = JumpLevelResultViewModel(
        context = scope.androidApplication(),
        levelUseCase = scope.get(),
        userCase = scope.get(),
        toeicPlanUseCase = scope.get(),
        collectionUseCase = scope.get()
    )
}
