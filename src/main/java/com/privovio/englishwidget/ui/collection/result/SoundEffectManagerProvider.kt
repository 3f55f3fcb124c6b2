/*
 * Resolves a SoundEffectManager from the Koin scope of the given component callbacks, and can be
 * handed to code expecting a () -> SoundEffectManager factory.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.manager.SoundEffectManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[SoundEffectManager]
 */
class SoundEffectManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<SoundEffectManager>(0), () -> SoundEffectManager {
    /**
     * Koin matches the definition by type and the optional qualifier, and raises an error here if
     * none is registered in that scope.
     */
    override fun invoke(): SoundEffectManager {
        return callbacks.getKoinScope()
            .get(SoundEffectManager::class, qualifier, parameters)
    }
}
