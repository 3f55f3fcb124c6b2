/*
 * Builds a TeamMemberManageViewModel for Koin by passing the scope's default GroupUseCase as
 * groupUseCase. The ParametersHolder argument goes unused.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.team.manage.TeamMemberManageViewModel
import com.privovio.englishwidget.usecase.GroupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TeamMemberManageViewModelDefinition : Function2<Scope, ParametersHolder, TeamMemberManageViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TeamMemberManageViewModel {
        // With a null qualifier and null parameters, get throws if no GroupUseCase is registered.
        return TeamMemberManageViewModel(groupUseCase = scope.get<GroupUseCase>(GroupUseCase::class, null, null))
    }

}
