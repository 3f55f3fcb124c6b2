/*
 * Fetches the LaunchDialogDisplayControlFlowUseCase from the given component's Koin scope each
 * time it is invoked. The optional qualifier and parameter supplier are forwarded unchanged.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectLaunchDialogUseCase(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null
) : Function0<LaunchDialogDisplayControlFlowUseCase> {
    override fun invoke(): LaunchDialogDisplayControlFlowUseCase {
        // As a Function0 this can back a lazy property, and then the lookup happens only on first
        // access.
        return callbacks.getKoinScope()
            .get(LaunchDialogDisplayControlFlowUseCase::class, qualifier, function)
    }
}
