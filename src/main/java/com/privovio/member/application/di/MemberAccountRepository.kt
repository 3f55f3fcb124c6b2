package com.privovio.member.application.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.member.data.datasource.AccountWebDataSourceImpl
import com.privovio.member.data.repository.AccountRepositoryImpl
import com.privovio.member.domain.repository.AccountRepository
import org.koin.java.KoinJavaComponent

/**
 * The account repository of the member screens: the locator's once it is initialised, otherwise
 * one over the app's ProfileWeb (from Koin), so the screens also work in an app that never calls
 * CMoneyMemberServiceLocator.initialGoogle.
 */
internal fun memberAccountRepository(): AccountRepository =
    try {
        CMoneyMemberServiceLocator.accountRepository()
    } catch (notInitialised: UninitializedPropertyAccessException) {
        AccountRepositoryImpl(
            accountWebDataSource = AccountWebDataSourceImpl(
                profileWeb = KoinJavaComponent.get(ProfileWeb::class.java)
            )
        )
    }
