/*
 * Builds a new SingleWordBottomTOEICDialogViewModel on each call from the Android Application and
 * the noteDataStore dependency taken from the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomTOEICDialogViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWordBottomTOEICDialogViewModelDefinition :
    Function2<Scope, ParametersHolder, SingleWordBottomTOEICDialogViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SingleWordBottomTOEICDialogViewModel {
        // Named arguments keep this call valid if constructor parameters are reordered.
        return SingleWordBottomTOEICDialogViewModel(
            context = scope.androidApplication(),
            noteDataStore = scope.get()
        )
    }
}
