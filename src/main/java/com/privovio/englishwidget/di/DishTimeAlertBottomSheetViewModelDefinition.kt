/*
 * A Koin factory function that builds a DishTimeAlertBottomSheetViewModel with the
 * AuthorizationDataStore resolved from the scope by type; parametersHolder is ignored.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.cloze.DishTimeAlertBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DishTimeAlertBottomSheetViewModelDefinition :
    Function2<Scope, ParametersHolder, DishTimeAlertBottomSheetViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DishTimeAlertBottomSheetViewModel {
        return DishTimeAlertBottomSheetViewModel(
            authorizationDataStore = scope.get()
        )
    }
}
