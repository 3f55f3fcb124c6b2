/*
 * Declares a Koin module that registers each repository implementation as a singleton under its
 * interface type, so every injection of that interface from this container receives the same
 * instance. Two bindings are explicit lambdas that fetch their constructor arguments by type. The
 * others use constructor references, so Koin resolves each constructor parameter from other
 * definitions in the graph and fails at resolution if one is missing.
 */
@file:JvmName("RepositoryModuleKt")

package com.privovio.englishwidget.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.repository.accessToken.CMoneyTokenRepository
import com.privovio.englishwidget.repository.accessToken.CMoneyTokenRepositoryImpl
import com.privovio.englishwidget.repository.device.DeviceRepository
import com.privovio.englishwidget.repository.device.DeviceRepositoryImpl
import com.privovio.englishwidget.repository.life.LifeRepository
import com.privovio.englishwidget.repository.life.LifeRepositoryImpl
import com.privovio.englishwidget.repository.onelink.OneLinkRepository
import com.privovio.englishwidget.repository.onelink.OneLinkRepositoryImpl
import com.privovio.englishwidget.repository.purchase.PurchaseTriggerRepository
import com.privovio.englishwidget.repository.purchase.PurchaseTriggerRepositoryImpl
import com.privovio.englishwidget.repository.remoteconfig.RemoteConfigRepository
import com.privovio.englishwidget.repository.remoteconfig.RemoteConfigRepositoryImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val repositoryModule = module {
    // The preferences dependency is looked up by type alone with no qualifier, so it needs an
    // unqualified LocalSharedPreferences definition.
    single<DeviceRepository> {
        DeviceRepositoryImpl(get<LocalSharedPreferences>())
    }

    single<CMoneyTokenRepository> {
        CMoneyTokenRepositoryImpl(get<GlobalBackend2Manager>(), get<IdentityProviderWeb>())
    }

    // bind exposes the implementation under the interface type, so consumers ask for
    // OneLinkRepository rather than the concrete class.
    singleOf(::OneLinkRepositoryImpl) bind OneLinkRepository::class

    singleOf(::LifeRepositoryImpl) bind LifeRepository::class

    singleOf(::RemoteConfigRepositoryImpl) bind RemoteConfigRepository::class

    singleOf(::PurchaseTriggerRepositoryImpl) bind PurchaseTriggerRepository::class
}
