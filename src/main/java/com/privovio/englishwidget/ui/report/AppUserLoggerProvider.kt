package com.privovio.englishwidget.ui.report

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AppUserLogger] from the Koin scope of the component.
 */
internal val AppUserLoggerProvider: ComponentCallbacks.(qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) -> Any? =
    { qualifier, parameters ->
        getKoinScope().get<AppUserLogger>(qualifier, parameters)
    }
