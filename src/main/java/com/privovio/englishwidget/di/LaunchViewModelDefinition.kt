/*
 * Lets Koin construct LaunchViewModel from six dependencies resolved by type plus the running
 * Application.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.launch.LaunchViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val LaunchViewModelDefinition: Definition<LaunchViewModel> = {
    LaunchViewModel(
        context = androidApplication(),
        remoteConfigUseCase = get(),
        collectionUseCase = get(),
        profileUseCase = get(),
        useCase = get(),
        appUserLogger = get(),
        sharedUserProgress = get()
    )
}
