/*
 * Supplies a ShareBottomSheetViewModel on demand from the Koin scope of the given component,
 * forwarding the optional qualifier and parameter factory.
 */
package com.privovio.englishwidget.ui.collection.word

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * ShareBottomSheet ViewModel 提供者
 */
class ShareBottomSheetViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ShareBottomSheetViewModel {
    override fun invoke(): ShareBottomSheetViewModel {
        // The scope comes from the component at the moment of the call, so the lookup is deferred
        // until the lambda is invoked.
        return callbacks.getKoinScope().get(
            ShareBottomSheetViewModel::class,
            qualifier,
            parameters
        )
    }
}
