/*
 * Resolves CollectionWordDescViewModel through Koin's resolveViewModel against the activity's
 * ViewModelStore, so repeated calls for one store return the stored instance rather than a new
 * one. Creation extras come from extrasProducer when it is given, otherwise from the activity's
 * defaults. The definition is looked up in the activity's Koin scope with the optional qualifier
 * and parameters.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class CollectionWordDescActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) :
    Function0<CollectionWordDescViewModel> {
    override fun invoke(): CollectionWordDescViewModel {
        return resolveViewModel(
            CollectionWordDescViewModel::class,
            activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
