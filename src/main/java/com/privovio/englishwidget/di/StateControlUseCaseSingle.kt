/*
 * Creates a StateControlUseCase whose only dependency is LocalSharedPreferences from the Koin
 * scope; the definition parameters are ignored.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.usecase.StateControlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StateControlUseCaseSingle : (Scope, ParametersHolder) -> StateControlUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): StateControlUseCase {
        // The declared type picks the binding that the untyped get resolves.
        val localSharedPreferences: LocalSharedPreferences = scope.get()
        return StateControlUseCase(localSharedPreferences = localSharedPreferences)
    }
}
