/*
 * Fetches a RateViewModel from the Koin scope of the given component callbacks each time it is
 * invoked, passing the optional qualifier and parameters along.
 */
package com.privovio.englishwidget.ui.cloze

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.rate.RateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ClozeResultActivityRateViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> RateViewModel) {

    /**
     * A plain scope get with no ViewModelStore, so the instance's lifetime follows its Koin
     * definition.
     */
    override fun invoke(): RateViewModel = callbacks.getKoinScope()
        .get(RateViewModel::class, qualifier, parameters)
}
