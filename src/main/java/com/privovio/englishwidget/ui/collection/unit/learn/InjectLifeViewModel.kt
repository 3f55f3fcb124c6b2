package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// ---------------------------------------------------------------------------
// Koin-injection lambdas used by LearningFragment. Each one resolves an
// instance via `getKoinScope().get(<Class>::class, qualifier, parameters)`;
// they differ only in the injected type.
// ---------------------------------------------------------------------------

/**
 * Resolves `LifeViewModel` from the component's Koin scope.
 */
class InjectLifeViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any?> {
    /**
     * Resolves on every call, so any caching is up to the caller. A null qualifier and null
     * parameters ask Koin for the unqualified definition without arguments.
     */
    override fun invoke(): Any? =
        callbacks.getKoinScope().get(LifeViewModel::class, qualifier, parameters)
}
