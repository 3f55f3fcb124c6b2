/*
 * Looks up a LifeViewModel in the Koin scope of the held ComponentCallbacks on each invocation.
 * The optional qualifier and parameters given at construction are passed unchanged to the get
 * call.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class LifeViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LifeViewModel {
    override fun invoke(): LifeViewModel =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
