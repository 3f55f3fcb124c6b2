/*
 * Wraps one Koin lookup as a no-argument function, so the lookup runs only when it is invoked and
 * hands back an untyped result for the caller to cast.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves `AppUserLogger` from the component's Koin scope.
 */
class InjectAppUserLogger(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    /**
     * The scope is fetched again on every call, so each invoke repeats the lookup with the same
     * qualifier and parameters.
     */
    override fun invoke(): Any? =
        callbacks.getKoinScope().get(AppUserLogger::class, qualifier, parameters)
}
