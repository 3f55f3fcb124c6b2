/*
 * Looks up a ShareBottomSheetViewModel in the Koin scope of the held ComponentCallbacks each time
 * it is invoked. The optional qualifier and parameters captured at construction go straight to
 * get, and nothing is cached.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ShareBottomSheetViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ShareBottomSheetViewModel {
    override fun invoke(): ShareBottomSheetViewModel =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
