/*
 * A Koin definition for LoginDialogViewModel that pulls ProfileUseCase, ToeicPlanUseCase and
 * SharedUserProgress from the resolving scope and ignores the ParametersHolder.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginDialogViewModelDefinition : Function2<Scope, ParametersHolder, LoginDialogViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginDialogViewModel {
        // The three gets run left to right before the constructor is called. If any type is
        // unregistered, construction stops with a Koin resolution error.
        return LoginDialogViewModel(
            scope.get<ProfileUseCase>(ProfileUseCase::class, null, null),
            scope.get<ToeicPlanUseCase>(ToeicPlanUseCase::class, null, null),
            scope.get<SharedUserProgress>(SharedUserProgress::class, null, null)
        )

    }
}
