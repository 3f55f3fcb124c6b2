/*
 * Resolves a RateViewModel from the Koin scope of an Android component, and can be passed as a
 * zero-argument function so the lookup waits until first use.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.rate.RateViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[RateViewModel]
 */
class RateViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<RateViewModel>(0), () -> RateViewModel {

    /**
     * The scope is read from the callbacks at call time, so the component must already have its
     * Koin scope available.
     */
    override fun invoke(): RateViewModel {
        return callbacks.getKoinScope()
            .get(RateViewModel::class, qualifier, parameters)
    }
}
