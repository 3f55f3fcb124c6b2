/*
 * A Koin definition object whose invoke builds an ExploreTeamViewModel from the scope's default
 * GroupUseCase and ignores the ParametersHolder.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.team.explore.ExploreTeamViewModel
import com.privovio.englishwidget.usecase.GroupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExploreTeamViewModelDefinition : Function2<Scope, ParametersHolder, ExploreTeamViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExploreTeamViewModel {
        // The named argument ties this call to the parameter name groupUseCase rather than to its
        // position.
        return ExploreTeamViewModel(groupUseCase = scope.get<GroupUseCase>(GroupUseCase::class, null, null))
    }

}
