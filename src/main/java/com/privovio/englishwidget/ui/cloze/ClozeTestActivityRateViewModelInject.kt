/*
 * Resolves RateViewModel through Koin when invoked, looking it up in the scope of the given
 * component callbacks; the optional qualifier and parameters supplier are forwarded unchanged,
 * with null meaning none.
 */
package com.privovio.englishwidget.ui.cloze

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.rate.RateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ClozeTestActivityRateViewModelInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RateViewModel {
    override fun invoke(): RateViewModel {
        return callbacks.getKoinScope().get(RateViewModel::class, qualifier, parameters)
    }
}
