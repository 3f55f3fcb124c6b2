/*
 * Koin recipe for WordViewModel: an English use case, an authorization data store and a logger,
 * all resolved by type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.word.WordViewModel
import org.koin.core.definition.Definition

internal val WordViewModelDefinition: Definition<WordViewModel> = {
    WordViewModel(
        englishUseCase = get(),
        authorizationDataStore = get(),
        appUserLogger = get()
    )
}
