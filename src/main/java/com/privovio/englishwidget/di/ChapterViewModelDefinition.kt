/*
 * Gives Koin a recipe for ChapterViewModel, fetching its one use case from the container by type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.word.chapter.ChapterViewModel
import org.koin.core.definition.Definition

internal val ChapterViewModelDefinition: Definition<ChapterViewModel> = {
    ChapterViewModel(
        englishUseCase = get()
    )
}
