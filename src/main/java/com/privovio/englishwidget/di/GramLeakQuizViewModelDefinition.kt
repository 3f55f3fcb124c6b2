/*
 * Creates GramLeakQuizViewModel for Koin; its four dependencies come from the container by type,
 * so each one needs its own registration.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.quiz.screen.gramLeak.GramLeakQuizViewModel
import org.koin.core.definition.Definition

internal val GramLeakQuizViewModelDefinition: Definition<GramLeakQuizViewModel> = {
    GramLeakQuizViewModel(
        englishUseCase = get(),
        quizUseCase = get(),
        appUserLogger = get(),
        winningStreakUseCase = get()
    )
}
