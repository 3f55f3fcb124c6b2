/*
 * Builds or fetches a MapCollectionViewModel through Koin's resolveViewModel, storing it in the
 * activity's ViewModelStore. Because the class is a Function0 it can be passed to lazy(), which
 * delays resolution until the model is first needed.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapCollectionViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<MapCollectionViewModel> {
    override fun invoke(): MapCollectionViewModel {
        // The store is read at invoke time, so this must not run before the activity is attached
        // to its application.
        val storePromise = activity.viewModelStore
        // Uses extras from the producer when one is given; otherwise it falls back to the
        // activity's defaults.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The key argument is null, and the scope is taken from the activity as
        // ComponentCallbacks.
        return resolveViewModel(
            MapCollectionViewModel::class,
            storePromise,
            null,
            extras,
            qualifier,
            (activity as ComponentCallbacks).getKoinScope(),
            parameters
        )
    }
}
