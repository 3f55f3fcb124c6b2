/*
 * Builds a LearningReviewViewModel for Koin by resolving the default LearningUseCase from the
 * supplied scope. The runtime parameters are not read.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.learn.review.LearningReviewViewModel
import com.privovio.englishwidget.usecase.LearningUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearningReviewViewModelDefinition : Function2<Scope, ParametersHolder, LearningReviewViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningReviewViewModel {
        // This get throws if no LearningUseCase definition is registered.
        return LearningReviewViewModel(scope.get<LearningUseCase>(LearningUseCase::class, null, null))
    }
}
