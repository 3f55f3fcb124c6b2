/*
 * Creates WordListViewModel for Koin, resolving its one English use case by type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.wordlist.WordListViewModel
import org.koin.core.definition.Definition

internal val WordListViewModelDefinition: Definition<WordListViewModel> = {
    WordListViewModel(englishUseCase = get())
}
