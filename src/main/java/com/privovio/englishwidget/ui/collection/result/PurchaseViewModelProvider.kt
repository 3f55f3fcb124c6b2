/*
 * Resolves a PurchaseViewModel from the Koin scope of the given component callbacks, and can be
 * used as a deferred factory wherever a () -> PurchaseViewModel is accepted.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[PurchaseViewModel]
 */
class PurchaseViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<PurchaseViewModel>(0), () -> PurchaseViewModel {
    /**
     * Koin throws if the scope holds no PurchaseViewModel definition matching the qualifier, so
     * the failure appears only when this runs.
     */
    override fun invoke(): PurchaseViewModel {
        return callbacks.getKoinScope()
            .get(PurchaseViewModel::class, qualifier, parameters)
    }
}
