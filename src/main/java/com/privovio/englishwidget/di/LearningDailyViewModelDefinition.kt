/*
 * Builds a LearningDailyViewModel for Koin from the scope's default LearningUseCase and
 * ToeicPlanUseCase bindings and ignores any injection parameters.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.learn.daily.LearningDailyViewModel
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearningDailyViewModelDefinition : Function2<Scope, ParametersHolder, LearningDailyViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningDailyViewModel {
// The arguments are positional, so this order must follow the constructor's parameter order.
return LearningDailyViewModel(
    scope.get<LearningUseCase>(LearningUseCase::class, null, null),
    scope.get<ToeicPlanUseCase>(ToeicPlanUseCase::class, null, null)
)
    }
}
