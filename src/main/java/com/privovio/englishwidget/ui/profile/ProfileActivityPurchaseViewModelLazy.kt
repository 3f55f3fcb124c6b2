/*
 * Builds PurchaseViewModel through Koin only when this function object is invoked, going through
 * the activity's ViewModelStore so later invocations on the same activity get the stored instance.
 */
package com.privovio.englishwidget.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Profile Activity 使用的懶加載生產者：
 * - 延遲透過 Koin 解析 PurchaseViewModel
 * - 未提供 extras 時改用 Activity 的預設 CreationExtras
 */
class ProfileActivityPurchaseViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // A null store key means the default key is used; extras fall back to the activity
        // defaults when the producer is absent or yields null.
        return resolveViewModel(
            PurchaseViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters,
        )
    }
}
