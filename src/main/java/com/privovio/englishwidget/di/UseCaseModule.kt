package com.privovio.englishwidget.di

import com.privovio.englishwidget.usecase.AnnualRecapUseCase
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

/**
 * get() throws at resolution time, not at module load, if no module defines the requested type.
 */
val useCaseModule = module {
    factory<EnglishUseCase> {
        EnglishUseCaseImpl(
            repository = get()
        )
    }

    factory<UserUseCase> {
        UserUseCaseImpl(
            repository = get()
        )
    }

    factory<ProfileUseCase> {
        ProfileUseCaseImpl(
            repository = get()
        )
    }

    factory<WidgetUseCase> { WidgetUseCaseImpl(get()) }

    factory<QuizUseCase> { QuizUseCaseImpl(get()) }

    factory<RemoteConfigUseCase> { RemoteConfigUseCaseImpl(get()) }

    factory<FightUseCase> { FightUseCaseImpl(get()) }

    factory<CollectionUseCase> { CollectionUseCaseImpl(get()) }

    factory<WrongWordUseCase> { WrongWordUseCaseImpl(get()) }

    factory<GroupUseCase> { GroupUseCaseImpl(get()) }

    // Built with no dependencies, so it resolves even when no repository is defined.
    factory<DynamicLinkUseCase> { DynamicLinkUseCaseImpl() }

    factory<PrizeUseCase> { PrizeUseCaseImpl(get()) }

    factory<LearningUseCase> { LearningUseCaseImpl(get()) }

    factory<LevelUseCase> { LevelUseCaseImpl(get()) }

    factory<NpsUseCase> { NpsUseCaseImpl(get()) }

    factory<PurchaseTriggerUseCase> { PurchaseTriggerUseCaseImpl(get()) }

    factory<ToeicPlanUseCase> { ToeicPlanUseCaseImpl(get()) }

    factory<WinningStreakUseCase> { WinningStreakUseCaseImpl(get()) }

    factory<LifeUseCase> { LifeUseCaseImpl(get()) }

    // single, unlike the factories around it, so one GradeUseCaseImpl is shared by every injection
    // site for the life of the Koin container. Any state it holds is seen by all callers.
    single<GradeUseCase> { GradeUseCaseImpl(get()) }

    single<PointUseCase> { PointUseCaseImpl(get()) }

    factory<GetAuthTokenUseCase> { GetAuthTokenUseCaseImpl() }

    factory<ImageUploadUseCase> { ImageUploadUseCaseImpl(get()) }

    factory<VipActivationUseCase> { VipActivationUseCaseImpl(get()) }

    // Also single, so every consumer reads and writes the same StateControlUseCaseImpl instance.
    // Changing this to factory would give each consumer separate state.
    single<StateControlUseCase> { StateControlUseCaseImpl(get()) }

    factory<AppsFlyerUseCase> { AppsFlyerUseCaseImpl(get()) }

    factory<ListeningUseCase> { ListeningUseCaseImpl(get()) }

    factory<LaunchDialogDisplayControlFlowUseCase> {
        // Both get() calls are resolved by the constructor's positional parameter types.
        // Reordering parameters in the Impl needs no change here unless a type loses its
        // definition.
        LaunchDialogDisplayControlFlowUseCaseImpl(
            get(),
            get()
        )
    }

    // single, so one SocialShareUseCaseImpl is shared across all injection sites.
    single<SocialShareUseCase> { SocialShareUseCaseImpl(get()) }

    factory<AnnualRecapUseCase> { AnnualRecapUseCaseImpl(get()) }
}
