/*
 * Registers the app's use cases with the Koin dependency injection container so that other classes
 * can obtain them by type. Each `factory` entry builds a new instance every time one is requested.
 * Each `single` entry builds one instance the first time it is needed and then shares it.
 * Constructor arguments come from `get()`, which Koin resolves from other definitions in the
 * container.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.usecase.AnnualRecapUseCase
import com.privovio.englishwidget.usecase.ClozeUseCase
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.DynamicLinkUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.FightUseCase
import com.privovio.englishwidget.usecase.GetAuthTokenUseCase
import com.privovio.englishwidget.usecase.GradeUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.ImageUploadUseCase
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.LifeUseCase
import com.privovio.englishwidget.usecase.ListeningUseCase
import com.privovio.englishwidget.usecase.NpsUseCase
import com.privovio.englishwidget.usecase.PointUseCase
import com.privovio.englishwidget.usecase.PrizeUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.PurchaseTriggerUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.usecase.StateControlUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.VipActivationUseCase
import com.privovio.englishwidget.usecase.WidgetUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.privovio.englishwidget.usecase.appsflyer.AppsFlyerUseCase
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication
import com.privovio.englishwidget.usecase.ImageUploadUseCaseImpl
import com.privovio.englishwidget.usecase.appsflyer.AppsFlyerUseCaseImpl

/**
 * Creating this val builds nothing; Koin runs each definition lambda only when that type is
 * requested from a container that has loaded this module.
 */
val useCaseModule = module {
    // `androidApplication()` only works if an Android context was given to Koin at startup and
    // throws otherwise; each `get()` resolves by the type of the constructor parameter in that
    // position.
    factory<EnglishUseCase> {
        EnglishUseCase(
            androidApplication(),
            get(),
            get()
        )
    }

    // The four `get()` calls fill parameters by position, so changing the order of constructor
    // parameters changes which type Koin looks up for each slot.
    factory<ToeicPlanUseCase> {
        ToeicPlanUseCase(androidApplication(), get(), get(), get(), get())
    }

    factory<LearningUseCase> {
        LearningUseCase(
            get(),
            get(),
        )
    }

    factory<LevelUseCase> {
        LevelUseCase(get(),get(),get(),get())
    }

    factory<DynamicLinkUseCase> {
        DynamicLinkUseCase(get(), get())
    }

    factory<NpsUseCase> {
        NpsUseCase(get())
    }

    factory<GroupUseCase> {
        GroupUseCase(
            get(),
        )
    }

    factory<PurchaseTriggerUseCase> { PurchaseTriggerUseCase(get(), get()) }

    factory<PrizeUseCase> { PrizeUseCase(get()) }

    factory<LifeUseCase> { LifeUseCase(get(), get()) }

    factory<WinningStreakUseCase> { WinningStreakUseCase(get(), get(), get()) }

    // The definition is a named value rather than an inline lambda, so its creation logic lives in
    // that value, while the `factory` scope set here still decides whether instances are new or
    // shared.
    factory<UserUseCase>(definition = UserUseCaseFactory)

    factory<ProfileUseCase>(definition = ProfileUseCaseFactory)

    factory<WidgetUseCase>(definition = WidgetUseCaseFactory)

    factory<QuizUseCase>(definition = QuizUseCaseFactory)

    factory<RemoteConfigUseCase>(definition = RemoteConfigUseCaseFactory)

    factory<FightUseCase>(definition = FightUseCaseFactory)

    factory<CollectionUseCase>(definition = CollectionUseCaseFactory)

    factory<WrongWordUseCase>(definition = WrongWordUseCaseFactory)

    // `single` means every injection site receives the same `GradeUseCase` object for the life of
    // the container, so any state it holds is shared between callers.
    single<GradeUseCase>(definition = GradeUseCaseSingle)

    single<PointUseCase>(definition = PointUseCaseSingle)

    factory<GetAuthTokenUseCase>(definition = GetAuthTokenUseCaseFactory)

    // This is registered only under the `ImageUploadUseCase` type, so callers must request that
    // type; a request for `ImageUploadUseCaseImpl` itself finds no definition.
    factory<ImageUploadUseCase> { ImageUploadUseCaseImpl(get()) }

    factory<VipActivationUseCase>(definition = VipActivationUseCaseFactory)

    // As a `single`, `StateControlUseCase` is created once and reused, so its state persists
    // across every screen that injects it.
    single<StateControlUseCase>(definition = StateControlUseCaseSingle)

    // Like the image upload entry above, callers receive the implementation only by asking for the
    // `AppsFlyerUseCase` type.
    factory<AppsFlyerUseCase> { AppsFlyerUseCaseImpl(get()) }

    factory<ListeningUseCase>(definition = ListeningUseCaseFactory)

    factory<LaunchDialogDisplayControlFlowUseCase>(definition = LaunchDialogDisplayControlFlowUseCaseFactory)

    single<SocialShareUseCase>(definition = SocialShareUseCaseSingle)

    factory<AnnualRecapUseCase>(definition = AnnualRecapUseCaseFactory)

    factory<ClozeUseCase> { ClozeUseCase(get()) }
}
