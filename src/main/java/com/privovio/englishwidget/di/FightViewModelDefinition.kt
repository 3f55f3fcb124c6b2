/*
 * Creates FightViewModel for Koin from a fight helper and a profile use case, both looked up by
 * type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.fight.FightViewModel
import org.koin.core.definition.Definition

internal val FightViewModelDefinition: Definition<FightViewModel> = {
    FightViewModel(
        fightHelper = get(),
        profileUseCase = get()
    )
}
