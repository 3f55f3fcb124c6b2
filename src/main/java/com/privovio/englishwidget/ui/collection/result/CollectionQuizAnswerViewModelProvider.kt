/*
 * Resolves a CollectionQuizAnswerViewModel from the Koin scope of the given component callbacks,
 * and is typed as a zero-argument function so it can be handed to code that builds the instance on
 * demand.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[CollectionQuizAnswerViewModel]
 */
class CollectionQuizAnswerViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<CollectionQuizAnswerViewModel>(0), () -> CollectionQuizAnswerViewModel {
    /**
     * Whether callers share one instance depends on how the Koin definition is declared, since
     * this lookup does no caching itself.
     */
    override fun invoke(): CollectionQuizAnswerViewModel {
        return callbacks.getKoinScope()
            .get(CollectionQuizAnswerViewModel::class, qualifier, parameters)
    }
}
