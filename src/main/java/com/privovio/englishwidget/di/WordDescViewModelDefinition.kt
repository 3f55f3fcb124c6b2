/*
 * Supplies Koin with a factory function for WordDescViewModel, which takes no dependencies.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.description.WordDescViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WordDescViewModelDefinition : Function2<Scope, ParametersHolder, WordDescViewModel> {
    /**
     * Scope and parameters are unused; every call returns a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WordDescViewModel = WordDescViewModel()
}
