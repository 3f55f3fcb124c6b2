/*
 * Declares Koin definitions: each use case is built anew on every injection, with its constructor
 * arguments resolved by type through get(), and the device repository is registered once under its
 * interface. Koin must be started with an Android context for androidApplication() to resolve. A
 * get() whose type has no definition fails when the object is created.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.repository.device.DeviceRepository
import com.privovio.englishwidget.repository.device.DeviceRepositoryImpl
import com.privovio.englishwidget.usecase.DynamicLinkUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.LearningUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.LifeUseCase
import com.privovio.englishwidget.usecase.NpsUseCase
import com.privovio.englishwidget.usecase.PrizeUseCase
import com.privovio.englishwidget.usecase.PurchaseTriggerUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * factory gives every caller its own use case, so no state is shared between injections.
 */
val useCaseModule = module {
    // get() picks each argument by its declared parameter type, so the order of the calls does not
    // matter.
    factory<EnglishUseCase> {
        EnglishUseCase(
            androidApplication(),
            get(),
            get()
        )
    }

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
}

/**
 * Callers must request DeviceRepository; requesting DeviceRepositoryImpl directly finds no
 * definition.
 */
val repositoryModule = module {
    // single 意思是只有一個乘體
    single<DeviceRepository> { DeviceRepositoryImpl(get()) }
}
