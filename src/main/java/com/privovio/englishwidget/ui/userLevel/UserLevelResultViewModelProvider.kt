/*
 * Resolves a UserLevelResultViewModel through Koin and stores it in the activity's ViewModelStore,
 * so it can back a lazy property and outlive configuration changes.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserLevelResultViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<UserLevelResultViewModel> {
    override fun invoke(): UserLevelResultViewModel {
        val viewModelStore = activity.viewModelStore
        // Caller-supplied creation extras take priority; without a producer the activity's default
        // extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The cast selects the ComponentCallbacks extension, which yields the Koin scope used to
        // build the view model's dependencies.
        val scope = (activity as ComponentCallbacks).getKoinScope()
        return resolveViewModel(
            UserLevelResultViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
