/*
 * Creates a SocialShareUseCase from the Android application context and an AppUserLogger taken
 * from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.usecase.SocialShareUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SocialShareUseCaseSingle : (Scope, ParametersHolder) -> SocialShareUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SocialShareUseCase {
        // androidApplication() throws unless Koin was started with an Android context, so this
        // definition can only run after that setup.
        val context = scope.androidApplication()
        val appUserLogger: AppUserLogger = scope.get()
        return SocialShareUseCase(context, appUserLogger)
    }
}
