/*
 * Resolves the activity's ClozeViewModel through Koin each time this function object is invoked,
 * so it can serve as a lazy view model factory.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ClozeResultActivityClozeViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : (() -> ClozeViewModel) {

    /**
     * Uses the extras from extrasProducer when one is given and returns non-null, otherwise the
     * activity's default creation extras; the model is kept in the activity's viewModelStore.
     */
    override fun invoke(): ClozeViewModel = resolveViewModel(
        ClozeViewModel::class,
        activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
