/*
 * Resolves PurchaseViewModel through Koin's ViewModel factory. The instance lives in, and is
 * reused from, the ViewModelStore of whatever owner ownerProducer returns, so passing the host
 * activity shares it across that activity's fragments.
 */
package com.privovio.englishwidget.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.privovio.englishwidget.ui.purchase.PurchaseViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PurchaseViewModelLookup(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PurchaseViewModel {

    /**
     * Both producers run on each call. Without an extras producer the fragment's default creation
     * extras are used, and the null key leaves the store key to Koin.
     */
    override fun invoke(): PurchaseViewModel =
        resolveViewModel(
            PurchaseViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
}
