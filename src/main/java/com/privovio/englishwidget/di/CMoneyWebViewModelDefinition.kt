/*
 * Supplies Koin with a factory that creates CMoneyWebViewModel, resolving its one constructor
 * argument from the given scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.view.webView.CMoneyWebViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CMoneyWebViewModelDefinition :
    Function2<Scope, ParametersHolder, CMoneyWebViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CMoneyWebViewModel {
        // If nothing is bound for that type, Koin throws here.
        return CMoneyWebViewModel(
            scope.get()
        )
    }

}
