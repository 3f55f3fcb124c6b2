/*
 * Builds a new ReviewResultViewModel on each call from one dependency in the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.review.ReviewResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewResultViewModelDefinition :
    Function2<Scope, ParametersHolder, ReviewResultViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ReviewResultViewModel {
        // The requested type is inferred from the constructor parameter.
        return ReviewResultViewModel(
            scope.get()
        )
    }
}
