/*
 * Resolves a TutorialViewModel through Koin and places it in the ViewModelStore of a caller-chosen
 * owner, which ties its lifetime to that store. On each invoke it gets the owner, then the extras,
 * then the fragment's Koin scope, and passes them to resolveViewModel.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.privovio.englishwidget.ui.tutorial.TutorialViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class TutorialViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is produced lazily at invoke time, so the producer runs only when the
        // ViewModel is actually requested.
        val owner = ownerProducer()
        // Extras from a supplied producer win. Without a producer, the fragment's
        // defaultViewModelCreationExtras are used instead.
        val extra = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = TutorialViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = extra,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
