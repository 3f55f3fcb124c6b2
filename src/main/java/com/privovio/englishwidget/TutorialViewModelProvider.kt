/*
 * Resolves a TutorialViewModel through Koin against the activity's ViewModelStore, so the model is
 * held in that store. As a Function0 it can serve as a lazy() initializer, which defers resolution
 * until the model is first used.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TutorialViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<TutorialViewModel> {
    override fun invoke(): TutorialViewModel {
        // This reads the activity's store when invoked, so the activity must already be attached
        // to its application.
        val storePromise = activity.viewModelStore
        // Caller-provided extras take precedence over the activity's default creation extras.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The key is null, and the Koin scope is obtained by treating the activity as
        // ComponentCallbacks.
        return resolveViewModel(
            TutorialViewModel::class,
            storePromise,
            null,
            extras,
            qualifier,
            (activity as ComponentCallbacks).getKoinScope(),
            parameters
        )
    }
}
