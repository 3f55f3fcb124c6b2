/*
 * Resolves a RateViewModel from the Koin scope of the given component, passing the stored
 * qualifier and parameters through on each invoke.
 */
package com.privovio.englishwidget.ui.listening

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.rate.RateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RateViewModelInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<RateViewModel> {

    override fun invoke(): RateViewModel {
        // The scope is looked up again on each call, so no instance is kept here.
        val scope = callbacks.getKoinScope()

        return scope.get(RateViewModel::class, qualifier, parameters)
    }
}
