/*
 * Resolves a ToeicPlanViewModel through Koin and stores it in the ViewModelStore of an owner
 * chosen by the caller, so the instance lives as long as that store. Each invoke gets the owner,
 * then the creation extras, then the fragment's Koin scope, and passes them all to
 * resolveViewModel.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ToeicPlanViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner producer runs at invocation time, not at construction, so it can read the
        // fragment's state as it is then.
        val owner = ownerProducer()
        // Extras from a supplied producer take priority. With no producer, the fragment's default
        // creation extras are used.
        val extra = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = ToeicPlanViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = extra,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
