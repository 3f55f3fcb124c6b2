/*
 * Supplies Koin with a factory function for JumpLevelTestViewModel, built from the application
 * context, three use cases and the user logger resolved from the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.userLevel.JumpLevelTestViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JumpLevelTestViewModelDefinition : Function2<Scope, ParametersHolder, JumpLevelTestViewModel> {
    /**
     * androidApplication() fails if Koin was started without an Android context, and any
     * scope.get() with no matching binding fails the whole construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JumpLevelTestViewModel = JumpLevelTestViewModel(
        context = scope.androidApplication(),
        levelUseCase = scope.get(),
        quizUseCase = scope.get(),
        englishUseCase = scope.get(),
        appUserLogger = scope.get()
    )
}
