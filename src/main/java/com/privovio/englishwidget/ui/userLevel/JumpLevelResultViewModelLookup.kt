/*
 * Lazily obtains the JumpLevelResultViewModel for a ComponentActivity through Koin. It stores the
 * instance in the activity's ViewModelStore, so repeated lookups return the same ViewModel.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 此 class 只能用在 ComponentActivity 上
 */
internal class JumpLevelResultViewModelLookup(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> JumpLevelResultViewModel {

    override fun invoke(): JumpLevelResultViewModel {
        val store = activity.viewModelStore
        // Extras from the caller take priority; without a producer, the activity's default
        // creation extras are used.
        val extra = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()

        // Resolved within the activity's Koin scope, with the qualifier and parameters passed
        // through unchanged.
        return resolveViewModel(
            JumpLevelResultViewModel::class,
            store,
            extras = extra,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters,
        )
    }
}
