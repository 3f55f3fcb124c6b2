/*
 * Resolves MainViewModel from the component's Koin scope through a plain get, not through a
 * ViewModelStore. Each invoke repeats the lookup.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectMainViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null
) : Function0<MainViewModel> {
    override fun invoke(): MainViewModel {
        return callbacks.getKoinScope().get(MainViewModel::class, qualifier, function)
    }
}
