/*
 * Looks up a UserUseCase in the Koin scope of the held ComponentCallbacks whenever invoked. It
 * passes along the stored optional qualifier and parameters and keeps no result between calls.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.UserUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class UserUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> UserUseCase {
    override fun invoke(): UserUseCase =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
