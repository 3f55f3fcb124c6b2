/*
 * Wraps a Koin lookup of ShareBottomSheetViewModel in a function object, so nothing is resolved
 * until the object is invoked, for example by a lazy delegate.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * ProfileActivity 使用的懶加載生產者：
 * - 延遲向當前元件對應的 Koin Scope 解析 ShareBottomSheetViewModel
 */
class ProfileActivityInjectShareViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ShareBottomSheetViewModel {

    override fun invoke(): ShareBottomSheetViewModel {
        // Each call does a fresh lookup in the scope tied to callbacks, passing the optional
        // qualifier and parameter factory through unchanged.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
