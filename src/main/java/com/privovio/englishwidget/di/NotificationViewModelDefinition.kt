/*
 * Builds a NotificationViewModel for Koin, pulling a user use case and a remote config use case
 * from the requesting scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.notification.NotificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationViewModelDefinition : Function2<Scope, ParametersHolder, NotificationViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): NotificationViewModel {
        // Both lookups happen on each invocation, so a missing definition surfaces only when the
        // view model is requested.
        return NotificationViewModel(
            userUseCase = scope.get(),
            remoteConfigUseCase = scope.get()
        )
    }
}
