/*
 * Supplies an annual recap view model to an activity through Koin as a zero-argument function,
 * suitable as a lazy initializer. Every invocation gathers the activity's view model store,
 * creation extras and Koin scope and passes them, with the optional qualifier and parameters, to
 * Koin's resolver.
 */
package com.privovio.englishwidget.ui.report

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the [AnnualRecapViewModel] for [thisViewModel], falling back to its default creation extras. */
class AnnualRecapViewModelProvider(
    private val thisViewModel: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        val viewModelStore = thisViewModel.viewModelStore
        // A producer that returns null is treated the same as having no producer.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        val scope = thisViewModel.getKoinScope()
        return resolveViewModel(AnnualRecapViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
