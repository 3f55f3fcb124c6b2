/*
 * Resolves a LifeViewModel from the Koin scope tied to an Android component, and can be used as a
 * deferred () -> LifeViewModel factory.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[LifeViewModel]
 */
class LifeViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<LifeViewModel>(0), () -> LifeViewModel {
    /**
     * The parameters function, when not null, supplies the values Koin passes to the definition
     * while it builds the instance.
     */
    override fun invoke(): LifeViewModel {
        return callbacks.getKoinScope()
            .get(LifeViewModel::class, qualifier, parameters)
    }
}
