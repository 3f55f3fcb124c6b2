/*
 * A Koin factory for LearningPlanViewModel: invoke resolves five unqualified dependencies from the
 * given scope and passes them straight to the constructor, leaving the ParametersHolder unused.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.learn.LearningPlanViewModel
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearningPlanViewModelDefinition : Function2<Scope, ParametersHolder, LearningPlanViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearningPlanViewModel {
// Each get uses a null qualifier, so it returns whatever default definition Koin has for that
// class and throws if none exists. The arguments follow the constructor's positional order.
return LearningPlanViewModel(
    scope.get<LearningUseCase>(LearningUseCase::class, null, null),
    scope.get<CollectionUseCase>(CollectionUseCase::class, null, null),
    scope.get<ToeicPlanUseCase>(ToeicPlanUseCase::class, null, null),
    scope.get<ProfileUseCase>(ProfileUseCase::class, null, null),
    scope.get<SharedUserProgress>(SharedUserProgress::class, null, null)
)
    }
}
