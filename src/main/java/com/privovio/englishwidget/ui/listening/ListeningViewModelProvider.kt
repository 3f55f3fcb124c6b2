package com.privovio.englishwidget.ui.listening

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Return [ListeningViewModel].
 * */
class ListeningViewModelProvider(
    val fragment : Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: () -> ViewModelStoreOwner,
    val extrasProducer : (() -> CreationExtras)? = null,
    val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * The store comes from ownerProducer, so the owner decides which instance is shared. Without
     * extrasProducer, the fragment's default creation extras are used instead.
     */
    override fun invoke(): ViewModel {
        return resolveViewModel(
            vmClass = ListeningViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
