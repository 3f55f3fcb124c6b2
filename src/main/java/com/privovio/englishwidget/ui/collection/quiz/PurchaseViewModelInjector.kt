/*
 * Provides a PurchaseViewModel on demand. Each call resolves one from the Koin scope of the given
 * component callbacks and forwards the optional qualifier and parameters.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.content.ComponentCallbacks

import com.privovio.englishwidget.ui.purchase.PurchaseViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PurchaseViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Returns Any, so callers must cast to PurchaseViewModel.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope()
            .get<PurchaseViewModel>(PurchaseViewModel::class, qualifier, parameters)
}
