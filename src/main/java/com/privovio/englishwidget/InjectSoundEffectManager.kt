/*
 * Obtains a SoundEffectManager from the component's Koin scope on each invoke. It fits lazy() as a
 * deferred initializer.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import com.privovio.englishwidget.manager.SoundEffectManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectSoundEffectManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null
) : Function0<SoundEffectManager> {
    override fun invoke(): SoundEffectManager {
        // Both the qualifier and the parameter supplier may be null, which requests the
        // unqualified definition.
        return callbacks.getKoinScope().get(SoundEffectManager::class, qualifier, function)
    }
}
