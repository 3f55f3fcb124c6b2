/*
 * Recipe for MainCollectionViewModel: Koin supplies a collection use case and a settings data
 * store, both matched by type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.collection.view.collection.MainCollectionViewModel
import org.koin.core.definition.Definition

internal val MainCollectionViewModelDefinition: Definition<MainCollectionViewModel> = {
    MainCollectionViewModel(
        collectionUseCase = get(),
        settingsDataStore = get()
    )
}
