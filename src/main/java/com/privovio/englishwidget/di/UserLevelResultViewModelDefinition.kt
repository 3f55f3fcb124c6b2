/*
 * Supplies Koin with a factory function for UserLevelResultViewModel, built from the application
 * context plus level, user and plan use cases.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.userLevel.UserLevelResultViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserLevelResultViewModelDefinition : Function2<Scope, ParametersHolder, UserLevelResultViewModel> {
    /**
     * It does not take the collection use case that JumpLevelResultViewModelDefinition passes, and
     * it ignores parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserLevelResultViewModel = UserLevelResultViewModel(
        context = scope.androidApplication(),
        levelUseCase = scope.get(),
        userCase = scope.get(),
        toeicPlanUseCase = scope.get()
    )
}
