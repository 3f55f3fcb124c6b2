/*
 * Resolves an AppUserLogger from the Koin scope of an Android component, and can be passed
 * anywhere a no-argument factory of that type is expected, such as a lazy initializer.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[AppUserLogger]
 */
class AppUserLoggerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<AppUserLogger>(0), () -> AppUserLogger {
    /**
     * Each call looks the logger up in the scope again; a null qualifier selects the unnamed
     * definition.
     */
    override fun invoke(): AppUserLogger {
        return callbacks.getKoinScope()
            .get(AppUserLogger::class, qualifier, parameters)
    }
}
