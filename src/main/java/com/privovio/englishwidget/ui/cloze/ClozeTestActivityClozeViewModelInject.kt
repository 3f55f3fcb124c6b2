/*
 * Resolves ClozeViewModel through Koin when invoked: each call looks it up in the scope of the
 * given component callbacks, forwarding the qualifier and parameters supplier.
 */
package com.privovio.englishwidget.ui.cloze

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ClozeTestActivityClozeViewModelInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ClozeViewModel {
    override fun invoke(): ClozeViewModel {
        return callbacks.getKoinScope().get(ClozeViewModel::class, qualifier, parameters)
    }
}
