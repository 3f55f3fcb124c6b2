/*
 * Returns a UserUseCase from the Koin scope of the given component each time it is invoked. As a
 * Function0 it can defer the lookup through lazy().
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.UserUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectUserUseCase(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null
) : Function0<UserUseCase> {
    override fun invoke(): UserUseCase {
        return callbacks.getKoinScope().get(UserUseCase::class, qualifier, function)
    }
}
