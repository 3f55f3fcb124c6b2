/*
 * Builds a UserUseCase from four local stores, LocalSharedPreferences plus the settings, rating
 * and tutorial data stores, all resolved from the Koin scope. No network dependency is passed in.
 * The launch-dialog and point definitions resolve UserUseCase themselves, so a missing store
 * binding here also breaks their construction.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.RatingDataStore
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.usecase.UserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserUseCaseFactory : (Scope, ParametersHolder) -> UserUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UserUseCase {
        // Each lookup gets its type from its declared variable, and a missing definition throws at
        // the first lookup that fails.
        val localSharedPreferences: LocalSharedPreferences = scope.get()
        val settingsDataStore: SettingsDataStore = scope.get()
        val ratingDataStore: RatingDataStore = scope.get()
        val tutorialDataStore: TutorialDataStore = scope.get()
        return UserUseCase(
            localSharedPreferences = localSharedPreferences,
            settingsDataStore = settingsDataStore,
            ratingDataStore = ratingDataStore,
            tutorialDataStore = tutorialDataStore
        )
    }
}
