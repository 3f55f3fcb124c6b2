/*
 * Looks up the share bottom sheet view model in the Koin scope of an Android component, as a
 * no-argument function that can drive lazy injection.
 */
package com.privovio.englishwidget.ui.report

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the [ShareBottomSheetViewModel] from the Koin scope of [thisInject]. */
class ShareBottomSheetViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override operator fun invoke(): Any {
        // The result is typed as Any, so callers must cast it.
        return thisInject.getKoinScope().get<ShareBottomSheetViewModel>(ShareBottomSheetViewModel::class, qualifier, parameters)
    }
}
