/*
 * Supplies Koin with a factory function for UserLevelTestViewModel, built from the application
 * context plus level, quiz and user use cases.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.userLevel.UserLevelTestViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserLevelTestViewModelDefinition : Function2<Scope, ParametersHolder, UserLevelTestViewModel> {
    /**
     * Unlike the jump test definition, no English use case or logger is resolved here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserLevelTestViewModel = UserLevelTestViewModel(
        context = scope.androidApplication(),
        levelUseCase = scope.get(),
        quizUseCase = scope.get(),
        userUseCase = scope.get(),
    )
}
