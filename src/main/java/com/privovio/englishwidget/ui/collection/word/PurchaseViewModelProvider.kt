/*
 * Supplies a PurchaseViewModel on demand by looking it up in the component's Koin scope with the
 * optional qualifier and parameters.
 */
package com.privovio.englishwidget.ui.collection.word

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * PurchaseViewModel 提供者
 */
class PurchaseViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PurchaseViewModel {
    override fun invoke(): PurchaseViewModel {
        // Each invoke performs a new lookup when called. The lambda holds only the component,
        // qualifier and parameter factory.
        return callbacks.getKoinScope().get(
            PurchaseViewModel::class,
            qualifier,
            parameters
        )
    }
}
