/*
 * Supplies a LifeViewModel on demand from the component's Koin scope, passing the optional
 * qualifier and parameter factory through to the lookup.
 */
package com.privovio.englishwidget.ui.collection.word

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * LifeViewModel 提供者
 */
class LifeViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> LifeViewModel {
    override fun invoke(): LifeViewModel {
        // The scope is resolved at call time, so nothing is fetched until invoke runs.
        return callbacks.getKoinScope().get(
            LifeViewModel::class,
            qualifier,
            parameters
        )
    }
}
