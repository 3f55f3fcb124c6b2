/*
 * Gives Koin a factory for CollectionQuizAnswerViewModel. It assembles the view model from the
 * Android Application and eight unqualified bindings looked up in the caller's scope. Any runtime
 * parameters handed to invoke go unused.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.collection.result.CollectionQuizAnswerViewModel
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectionQuizAnswerViewModelDefinition : Function2<Scope, ParametersHolder, CollectionQuizAnswerViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): CollectionQuizAnswerViewModel {
// scope.androidApplication() fails unless Koin was started with an Android context. Each get
// passes a null qualifier and null parameters, so it resolves the type's default definition and
// throws if none is registered. The arguments are positional and must follow the constructor's
// order.
return CollectionQuizAnswerViewModel(
    scope.androidApplication(),
    scope.get<QuizUseCase>(QuizUseCase::class, null, null),
    scope.get<CollectionUseCase>(CollectionUseCase::class, null, null),
    scope.get<EnglishUseCase>(EnglishUseCase::class, null, null),
    scope.get<AppUserLogger>(AppUserLogger::class, null, null),
    scope.get<UserProgressDataStore>(UserProgressDataStore::class, null, null),
    scope.get<UserUseCase>(UserUseCase::class, null, null),
    scope.get<GroupUseCase>(GroupUseCase::class, null, null),
    scope.get<SharedUserProgress>(SharedUserProgress::class, null, null)
)
    }
}
