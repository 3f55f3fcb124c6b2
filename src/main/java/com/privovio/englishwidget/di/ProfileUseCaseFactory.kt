/*
 * Creates a ProfileUseCase from the Network service, the SettingsDataStore and the login library's
 * MemberProfileCache, each taken from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileUseCaseFactory : (Scope, ParametersHolder) -> ProfileUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ProfileUseCase {
        val api = scope.get<Network>()
        val settingsDataStore = scope.get<SettingsDataStore>()
        // MemberProfileCache comes from another library's package, so a Koin definition for it
        // must be loaded alongside this one or the lookup throws.
        val memberProfileCache = scope.get<MemberProfileCache>()
        return ProfileUseCase(
            network = api,
            settingsDataStore = settingsDataStore,
            memberProfileCache = memberProfileCache
        )
    }
}
