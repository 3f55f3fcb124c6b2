package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.SocialShareUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class SocialShareUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SocialShareUseCase {
    /**
     * Nothing is cached here: every call resolves from the scope, and an undeclared definition
     * throws.
     */
    override fun invoke(): SocialShareUseCase =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
