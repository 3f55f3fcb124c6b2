/*
 * Resolves a ListeningViewModel from the Koin scope of the given component, using the stored
 * qualifier and parameters.
 */
package com.privovio.englishwidget.ui.listening

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ListeningViewModelInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<ListeningViewModel> {

    override fun invoke(): ListeningViewModel {
        // The scope is fetched on every invoke and not stored.
        val scope = callbacks.getKoinScope()

        return scope.get(ListeningViewModel::class, qualifier, parameters)
    }
}
