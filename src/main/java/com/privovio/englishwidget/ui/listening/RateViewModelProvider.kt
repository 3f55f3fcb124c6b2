/*
 * Supplies a RateViewModel on demand: each invoke finds the Koin scope tied to the given
 * ComponentCallbacks and resolves the view model with the stored qualifier and parameters.
 */
package com.privovio.englishwidget.ui.listening

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.rate.RateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RateViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RateViewModel {

    override fun invoke(): RateViewModel {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
