/*
 * Koin factory for ShareBottomSheetViewModel.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShareBottomSheetViewModelDefinition : Function2<Scope, ParametersHolder, ShareBottomSheetViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ShareBottomSheetViewModel {
        // The view model takes no constructor arguments, so neither the scope nor the parameters
        // are read, and each call returns a new instance.
        return ShareBottomSheetViewModel()
    }
}
