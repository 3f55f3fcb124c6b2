/*
 * Resolves a PurchaseViewModel from the Koin scope of the given component on each call, so the
 * lookup can wait until it is first needed.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPurchaseViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<PurchaseViewModel> {

    override fun invoke(): PurchaseViewModel {
        // The qualifier and parameter supplier are passed unchanged to Koin's get.
        return callbacks.getKoinScope().get(qualifier, function)
    }
}
