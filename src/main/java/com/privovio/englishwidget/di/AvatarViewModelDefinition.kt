/*
 * Builds an AvatarViewModel for Koin: invoke takes the resolving scope, ignores the passed
 * parameters and pulls the default ProfileUseCase and AppUserLogger bindings from that scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.profile.avatar.AvatarViewModel
import com.privovio.englishwidget.usecase.ProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AvatarViewModelDefinition : Function2<Scope, ParametersHolder, AvatarViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): AvatarViewModel {
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        return AvatarViewModel(
            scope.get<ProfileUseCase>(ProfileUseCase::class, null, null),
            scope.get<AppUserLogger>(AppUserLogger::class, null, null)
        )
    }
}
