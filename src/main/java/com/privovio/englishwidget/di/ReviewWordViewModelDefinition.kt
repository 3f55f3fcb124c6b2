/*
 * Constructs ReviewWordViewModel for Koin; the wrong-word use case, English use case and logger
 * are each resolved by type.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.review.ReviewWordViewModel
import org.koin.core.definition.Definition

internal val ReviewWordViewModelDefinition: Definition<ReviewWordViewModel> = {
    ReviewWordViewModel(
        wrongWordUseCase = get(),
        englishUseCase = get(),
        appUserLogger = get()
    )
}
