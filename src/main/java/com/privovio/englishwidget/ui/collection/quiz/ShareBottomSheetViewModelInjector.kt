/*
 * Provides a ShareBottomSheetViewModel on demand. Each call resolves one from the Koin scope of
 * the given component callbacks, forwarding the optional qualifier and parameters unchanged.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.content.ComponentCallbacks

import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ShareBottomSheetViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Returns Any, so callers must cast to ShareBottomSheetViewModel.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope()
            .get<ShareBottomSheetViewModel>(ShareBottomSheetViewModel::class, qualifier, parameters)
}
