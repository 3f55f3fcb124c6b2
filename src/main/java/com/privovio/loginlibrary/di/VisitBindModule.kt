/*
 * Two Koin modules: a factory giving a new MemberBindCellphoneRepository per request from one
 * injected dependency, and a viewModel definition for SmsViewModel.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.bind.MemberBindCellphoneRepository
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * 訪客綁定手機: repository
 */
val visitBindRepositoryModule = module {
    factory { MemberBindCellphoneRepository(get()) }
}

/**
 * 訪客綁定手機: view models
 */
val visitBindViewModelModule = module {
    viewModel { SmsViewModel() }
}
