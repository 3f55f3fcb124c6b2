/*
 * Wraps one Koin lookup as a no-argument function, so the lookup runs only when it is invoked and
 * returns an untyped result that the caller must cast.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves `PurchaseViewModel` from the component's Koin scope. */
class InjectPurchaseViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    /**
     * Each call fetches the scope again and passes the stored qualifier and parameters through
     * unchanged.
     */
    override fun invoke(): Any? =
        callbacks.getKoinScope().get(PurchaseViewModel::class, qualifier, parameters)
}
