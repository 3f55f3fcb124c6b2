/*
 * Factories that resolve ListeningViewModel through Koin, one bound to a fragment and one to a
 * ComponentActivity. Each invoke reads a ViewModelStore and picks the creation extras. It then
 * passes the qualifier, the owner's Koin scope and the parameters to resolveViewModel, which
 * returns the instance already in that store or creates and stores one.
 */
package com.privovio.englishwidget.ui.listening

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import androidx.activity.ComponentActivity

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
     * ownerProducer is called on every invoke, so the store comes from whatever owner it returns.
     * The fragment still supplies the default extras, used when extrasProducer is null, and the
     * Koin scope.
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

class ListeningActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    /**
     * Same resolution as above, except that the store, the default extras and the Koin scope all
     * come from the activity. The instance therefore lives in the activity's ViewModelStore.
     */
    override fun invoke(): ViewModel {
        return resolveViewModel(
            ListeningViewModel::class,
            activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
