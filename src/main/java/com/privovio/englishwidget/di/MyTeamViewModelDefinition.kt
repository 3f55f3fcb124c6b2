/*
 * Recipe for MyTeamViewModel: Koin supplies five dependencies matched by type, plus the
 * Application as context.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.team.MyTeamViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val MyTeamViewModelDefinition: Definition<MyTeamViewModel> = {
    MyTeamViewModel(
        groupUseCase = get(),
        prizeUseCase = get(),
        context = androidApplication(),
        authorizationDataStore = get(),
        lifeUseCase = get(),
        dynamicLinkUseCase = get()
    )
}
