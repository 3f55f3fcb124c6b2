/*
 * Builds a new PurchaseViewModel on each call, resolving its four constructor dependencies from
 * the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseViewModelDefinition :
    Function2<Scope, ParametersHolder, PurchaseViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PurchaseViewModel {
        // Adding or removing a constructor parameter requires a matching get() here.
        return PurchaseViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
