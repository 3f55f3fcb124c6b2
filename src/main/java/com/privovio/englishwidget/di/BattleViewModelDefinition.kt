/*
 * Creates a BattleViewModel for Koin from two dependencies looked up in the requesting scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.battle.BattleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BattleViewModelDefinition : Function2<Scope, ParametersHolder, BattleViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): BattleViewModel {
        // Each scope.get() resolves by the parameter's declared type, so both use cases need Koin
        // definitions reachable from this scope.
        return BattleViewModel(
            profileUseCase = scope.get(),
            fightUseCase = scope.get()
        )
    }
}
