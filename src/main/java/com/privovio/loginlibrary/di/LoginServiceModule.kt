/*
 * Koin module that supplies the login use cases and the login cache DAO. The Room database is a
 * single built from the Android context, while the other definitions are factories that yield a
 * new object on each injection; the DAO is taken from that one database each time.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.async.GetDeviceTokenImpl
import com.privovio.loginlibrary.module.async.IGetDeviceToken
import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.module.cache.LoginInfoDao
import com.privovio.loginlibrary.module.usecase.login.account.GetNewInputUseCase
import com.privovio.loginlibrary.module.usecase.login.account.GetSafeAccountUseCase
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCase
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCaseImpl
import com.privovio.loginlibrary.module.usecase.logout.ApiLogoutUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Bindings that loginModule's definitions rely on
 */
val loginServiceModule = module {
    // get() resolves the LoginLibrarySharedPreferenceManager single, so
    // loginSharedPreferencesModule must be loaded with this module.
    factory<IGetDeviceToken> { GetDeviceTokenImpl(get()) }

    single { LoginCacheDatabase.getInstance(androidContext()) }

    factory<LoginInfoDao> { get<LoginCacheDatabase>().loginInfoDao() }

    factory<CheckInputUseCase> { CheckInputUseCaseImpl(get()) }

    factory { GetSafeAccountUseCase() }

    factory { GetNewInputUseCase() }

    factory { ApiLogoutUseCase(androidContext()) }
}
