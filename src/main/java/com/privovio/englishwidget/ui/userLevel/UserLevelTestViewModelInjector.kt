/*
 * Resolves UserLevelTestViewModel from the Koin scope of the given component so it can act as a
 * Function0 factory; each invoke repeats the lookup with the stored qualifier and parameter
 * supplier.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserLevelTestViewModelInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)? ) : Function0<UserLevelTestViewModel> {

    override fun invoke(): UserLevelTestViewModel = callbacks.getKoinScope().get(UserLevelTestViewModel::class, qualifier, parameters)
}
