/*
 * Koin definition for NoteViewModel; it draws nothing from the scope and simply calls the
 * no-argument constructor on each invocation.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.note.NoteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NoteViewModelDefinition : Function2<Scope, ParametersHolder, NoteViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): NoteViewModel {
        return NoteViewModel()
    }
}
