/*
 * Looks up a RateViewModel in the Koin scope of the held ComponentCallbacks each time it is
 * invoked. The optional qualifier and parameters captured at construction are passed straight to
 * get.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.rate.RateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class RateViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> RateViewModel {
    override fun invoke(): RateViewModel =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
