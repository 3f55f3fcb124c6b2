/*
 * Builds a new TOEICWordDescViewModel on each call; its constructor takes no arguments, so nothing
 * is resolved from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.description.toeic.TOEICWordDescViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TOEICWordDescViewModelDefinition :
    Function2<Scope, ParametersHolder, TOEICWordDescViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): TOEICWordDescViewModel {
        return TOEICWordDescViewModel()
    }
}
