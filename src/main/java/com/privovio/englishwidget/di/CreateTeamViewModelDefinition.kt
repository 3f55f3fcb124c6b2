/*
 * A Koin definition object whose invoke builds a CreateTeamViewModel from the scope's default
 * GroupUseCase and ignores the ParametersHolder.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.team.create.CreateTeamViewModel
import com.privovio.englishwidget.usecase.GroupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateTeamViewModelDefinition : Function2<Scope, ParametersHolder, CreateTeamViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateTeamViewModel {
        // The named argument ties this call to the parameter name groupUseCase rather than to its
        // position.
        return CreateTeamViewModel(groupUseCase = scope.get<GroupUseCase>(GroupUseCase::class, null, null))
    }

}
