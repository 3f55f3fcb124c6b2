/*
 * Supplies a GradeViewModel by asking Koin to resolve it against the activity's ViewModelStore, so
 * the instance is held in that store. It implements Function0 so it can be handed to lazy() and
 * resolved on first use.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.privovio.englishwidget.ui.grade.GradeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GradeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier? = null,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<GradeViewModel> {
    override fun invoke(): GradeViewModel {
        // The store is read at invoke time, so invoke only after the activity is attached to its
        // application.
        val storePromise = activity.viewModelStore
        // A caller-supplied extras producer wins; otherwise the activity's default creation extras
        // are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Null is passed as the key, and the Koin scope comes from the activity viewed as
        // ComponentCallbacks.
        return resolveViewModel(
            GradeViewModel::class,
            storePromise,
            null,
            extras,
            qualifier,
            (activity as ComponentCallbacks).getKoinScope(),
            parameters
        )
    }
}
