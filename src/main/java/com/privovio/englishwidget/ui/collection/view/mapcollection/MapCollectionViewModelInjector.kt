/*
 * Looks up a MapCollectionViewModel in the Koin scope of the held ComponentCallbacks whenever
 * invoked. It passes along the stored optional qualifier and parameters and caches nothing itself.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class MapCollectionViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MapCollectionViewModel {
    override fun invoke(): MapCollectionViewModel =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
