/*
 * Gives Koin a recipe for FightResultViewModel; each get() resolves by parameter type, so all four
 * dependencies must be registered somewhere in Koin.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.fight.result.FightResultViewModel
import org.koin.core.definition.Definition

internal val FightResultViewModelDefinition: Definition<FightResultViewModel> = {
    FightResultViewModel(
        fightUseCase = get(),
        userUseCase = get(),
        englishUseCase = get(),
        appUserLogger = get()
    )
}
