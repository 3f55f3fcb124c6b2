/*
 * Assembles MainViewModel for Koin from sixteen constructor arguments: fifteen default bindings
 * fetched from the resolving scope, plus the Android Application. invoke ignores its
 * ParametersHolder. Each call builds a new view model from whatever instances the scope returns
 * for those types.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.MainViewModel
import com.privovio.englishwidget.manager.CalendarManager
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.NpsUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel {
        // The arguments are passed positionally, with the Application eleventh, between
        // CalendarManager and AppUserLogger. Adding or moving a constructor parameter therefore
        // means editing this list in the same order. The arguments are evaluated top to bottom, so
        // the first type that cannot be resolved aborts the call before later lookups run.
        // androidApplication() likewise fails if Koin was started without an Android context.
        return MainViewModel(
            scope.get<EnglishUseCase>(EnglishUseCase::class, null, null),
            scope.get<ProfileUseCase>(ProfileUseCase::class, null, null),
            scope.get<NotificationHelper>(NotificationHelper::class, null, null),
            scope.get<RemoteConfigUseCase>(RemoteConfigUseCase::class, null, null),
            scope.get<WrongWordUseCase>(WrongWordUseCase::class, null, null),
            scope.get<UserUseCase>(UserUseCase::class, null, null),
            scope.get<NpsUseCase>(NpsUseCase::class, null, null),
            scope.get<TutorialDataStore>(TutorialDataStore::class, null, null),
            scope.get<WinningStreakUseCase>(WinningStreakUseCase::class, null, null),
            scope.get<CalendarManager>(CalendarManager::class, null, null),
            scope.androidApplication(),
            scope.get<AppUserLogger>(AppUserLogger::class, null, null),
            scope.get<SharedUserProgress>(SharedUserProgress::class, null, null),
            scope.get<LevelUseCase>(LevelUseCase::class, null, null),
            scope.get<CollectionUseCase>(CollectionUseCase::class, null, null),
            scope.get<LaunchDialogDisplayControlFlowUseCase>(LaunchDialogDisplayControlFlowUseCase::class, null, null)
        )
    }
}
