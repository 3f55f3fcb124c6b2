/*
 * Resolves SocialShareUseCase from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the optional qualifier and parameters through. As a Function0, it can serve as
 * a lazy initializer that defers the lookup to first use.
 */
package com.privovio.englishwidget.ui.collection.word

import org.koin.android.ext.android.getKoinScope

private class CollectionWordDescActivityInjectSocialShareUseCase(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.privovio.englishwidget.usecase.SocialShareUseCase> {
    override fun invoke(): com.privovio.englishwidget.usecase.SocialShareUseCase {
        return callbacks.getKoinScope()
            .get(com.privovio.englishwidget.usecase.SocialShareUseCase::class, qualifier, parameters)
    }
}
