/*
 * Wraps one Koin lookup as a no-argument function, so the lookup runs only when it is invoked and
 * returns an untyped result for the caller to cast.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.UserUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves `UserUseCase` from the component's Koin scope. */
class InjectUserUseCase(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    /**
     * Each call fetches the scope again and passes the stored qualifier and parameters on
     * unchanged.
     */
    override fun invoke(): Any? =
        callbacks.getKoinScope().get(UserUseCase::class, qualifier, parameters)
}
