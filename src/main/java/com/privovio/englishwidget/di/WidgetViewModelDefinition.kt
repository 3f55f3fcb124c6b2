/*
 * Creates WidgetViewModel for Koin from the Android Application and two dependencies resolved from
 * the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.widget.WidgetViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WidgetViewModelDefinition : Function2<Scope, ParametersHolder, WidgetViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): WidgetViewModel {
        // Arguments are evaluated left to right, so a missing Android context fails before either
        // scope lookup happens.
        return WidgetViewModel(
            scope.androidApplication(),
            scope.get(),
            scope.get()
        )
    }
}
