/*
 * Resolves a SocialShareUseCase from the Koin scope of an Android component on demand, so the
 * component can be handed over wherever a () -> SocialShareUseCase is expected.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.SocialShareUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lambda that resolves [SocialShareUseCase] from the Koin scope of a [ComponentCallbacks] owner.
 */
class SocialShareUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SocialShareUseCase {
    /**
     * Each call repeats the scope lookup and passes the optional qualifier and parameter factory
     * through unchanged, so whether callers share one instance depends on the Koin definition.
     */
    override fun invoke(): SocialShareUseCase =
        callbacks.getKoinScope().get(clazz = SocialShareUseCase::class, qualifier = qualifier, parameters = parameters)
}
