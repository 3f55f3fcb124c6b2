/*
 * Supplies Koin with a factory function for MapCollectionViewModel, the widest wiring here:
 * fifteen collaborators (use cases, data stores, a logger and shared progress) all resolved from
 * one scope, with no Android context.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapCollectionViewModelDefinition : Function2<Scope, ParametersHolder, MapCollectionViewModel> {
    /**
     * Named arguments bind by name, so their order need not match the constructor; each
     * scope.get() infers its type from the parameter, and one unresolvable type stops the view
     * model from being created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MapCollectionViewModel = MapCollectionViewModel(
        collectionUseCase = scope.get(),
        userProgressDataStore = scope.get(),
        learningUseCase = scope.get(),
        toeicPlanUseCase = scope.get(),
        levelUseCase = scope.get(),
        winningStreakUseCase = scope.get(),
        authorizationDataStore = scope.get(),
        groupUseCase = scope.get(),
        appUserLogger = scope.get(),
        userCase = scope.get(),
        remoteConfigUseCase = scope.get(),
        sharedUserProgress = scope.get(),
        profileUseCase = scope.get(),
        vipActivationUseCase = scope.get(),
        tutorialDataStore = scope.get()
    )
}
