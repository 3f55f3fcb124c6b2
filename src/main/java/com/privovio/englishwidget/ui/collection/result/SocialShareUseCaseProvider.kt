/*
 * Resolves a SocialShareUseCase from the Koin scope tied to an Android component, and can be used
 * as a zero-argument factory for deferred creation.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.SocialShareUseCase
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[SocialShareUseCase]
 */
class SocialShareUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<SocialShareUseCase>(0), () -> SocialShareUseCase {
    /**
     * The lookup is repeated on each call, so caching a single use case is left to the caller, for
     * example through a lazy delegate.
     */
    override fun invoke(): SocialShareUseCase {
        return callbacks.getKoinScope()
            .get(SocialShareUseCase::class, qualifier, parameters)
    }
}
