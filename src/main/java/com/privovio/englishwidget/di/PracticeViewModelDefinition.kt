/*
 * Supplies Koin with a factory function for PracticeViewModel, which takes no dependencies.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.practice.PracticeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PracticeViewModelDefinition : Function2<Scope, ParametersHolder, PracticeViewModel> {
    /**
     * Neither the scope nor the parameters are used; each call just constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PracticeViewModel = PracticeViewModel()
}
