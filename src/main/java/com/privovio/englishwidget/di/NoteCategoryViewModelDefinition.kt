/*
 * A Koin definition object that creates NoteCategoryViewModel from the scope's default
 * EnglishUseCase, NoteDataStore and ToeicPlanUseCase, without reading the passed parameters.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.NoteDataStore
import com.privovio.englishwidget.ui.note.NoteCategoryViewModel
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NoteCategoryViewModelDefinition : Function2<Scope, ParametersHolder, NoteCategoryViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): NoteCategoryViewModel {
        // The order here must match the constructor's positional parameters. The trailing comma
        // after the last argument is legal Kotlin and changes nothing.
        return NoteCategoryViewModel(
            scope.get<EnglishUseCase>(EnglishUseCase::class, null, null),
            scope.get<NoteDataStore>(NoteDataStore::class, null, null),
            scope.get<ToeicPlanUseCase>(ToeicPlanUseCase::class, null, null),
        )
    }
}
