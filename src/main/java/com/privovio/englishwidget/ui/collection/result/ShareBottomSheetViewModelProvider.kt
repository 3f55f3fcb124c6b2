/*
 * Resolves a ShareBottomSheetViewModel from the Koin scope of the given component callbacks, and
 * is typed as () -> ShareBottomSheetViewModel so it can act as a lazy or deferred factory.
 */
package com.privovio.englishwidget.ui.collection.result

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 從 Koin scope 提供[ShareBottomSheetViewModel]
 */
class ShareBottomSheetViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<ShareBottomSheetViewModel>(0), () -> ShareBottomSheetViewModel {
    /**
     * The qualifier and parameters are forwarded unchanged, so a null for either means Koin uses
     * the default definition or passes no parameters.
     */
    override fun invoke(): ShareBottomSheetViewModel {
        return callbacks.getKoinScope()
            .get(ShareBottomSheetViewModel::class, qualifier, parameters)
    }
}
