/*
 * Resolves a JumpLevelTestViewModel from the Koin scope of the given component callbacks, as a
 * function object that can be called later.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class JumpLevelTestViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> JumpLevelTestViewModel {
    /**
     * Each call looks the view model up again with the stored qualifier and parameters.
     */
    override fun invoke(): JumpLevelTestViewModel {
        return callbacks.getKoinScope().get(
            JumpLevelTestViewModel::class, qualifier, parameters
        )
    }
}
