/*
 * Fetches the social share use case from an Android component's Koin scope, as a no-argument
 * function that can drive lazy injection.
 */
package com.privovio.englishwidget.ui.report

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.SocialShareUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the [SocialShareUseCase] from the Koin scope of [thisInject]. */
class SocialShareUseCaseInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override operator fun invoke(): Any {
        // Resolution happens only when this runs, so the definition must be registered in Koin
        // before the first call.
        return thisInject.getKoinScope().get<SocialShareUseCase>(SocialShareUseCase::class, qualifier, parameters)
    }
}
