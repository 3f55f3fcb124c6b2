/*
 * Supplies Koin with a factory function for ProfileViewModel, combining the application context
 * with profile, user, level, plan, collection, learning, grade, image upload and remote config use
 * cases, plus authorization and shared progress state.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.profile.ProfileViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * Every dependency comes from the same scope at construction time, so all eleven bindings and
     * an Android context must exist in Koin before this runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel = ProfileViewModel(
        context = scope.androidApplication(),
        profileUseCase = scope.get(),
        userUseCase = scope.get(),
        levelUseCase = scope.get(),
        authorizationDataStore = scope.get(),
        toeicPlanUseCase = scope.get(),
        collectionUseCase = scope.get(),
        learningUseCase = scope.get(),
        sharedUserProgress = scope.get(),
        gradeUseCase = scope.get(),
        imageUploadUseCase = scope.get(),
        remoteConfigUseCase = scope.get()
    )
}
