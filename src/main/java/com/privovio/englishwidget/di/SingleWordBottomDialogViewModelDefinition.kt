/*
 * Builds a new SingleWordBottomDialogViewModel on each call, passing the Android Application as
 * its context and four other dependencies resolved from the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomDialogViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWordBottomDialogViewModelDefinition :
    Function2<Scope, ParametersHolder, SingleWordBottomDialogViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SingleWordBottomDialogViewModel {
        return SingleWordBottomDialogViewModel(
            context = scope.androidApplication(),
            englishUseCase = scope.get(),
            userUseCase = scope.get(),
            appUserLogger = scope.get(),
            groupUseCase = scope.get()
        )
    }
}
