/*
 * Creates a PersonalPlanViewModel for Koin, combining the Android Application instance with five
 * dependencies resolved from the scope: four use cases and a user logger.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersonalPlanViewModelDefinition : Function2<Scope, ParametersHolder, PersonalPlanViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PersonalPlanViewModel {
        return PersonalPlanViewModel(
            context = scope.androidApplication(),
            toeicPlanUseCase = scope.get(),
            appUserLogger = scope.get(),
            levelUseCase = scope.get(),
            userUseCase = scope.get(),
            collectionUseCase = scope.get()
        )
    }
}
