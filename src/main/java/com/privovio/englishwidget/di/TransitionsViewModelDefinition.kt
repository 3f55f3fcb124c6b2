/*
 * Constructs TransitionsViewModel for Koin from an English use case and a fight use case, both
 * looked up by type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.fight.transitions.TransitionsViewModel
import org.koin.core.definition.Definition

internal val TransitionsViewModelDefinition: Definition<TransitionsViewModel> = {
    TransitionsViewModel(
        englishUseCase = get(),
        fightUseCase = get()
    )
}
