/*
 * Builds the login view model from a mix of dependencies, some taken from the Koin scope and some
 * constructed here. Only the Google sign-in use case comes from the scope. The input checker is
 * wired to the DAO of the login cache database, the preference manager comes from its own
 * getInstance, and both account use cases are created new on each call.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.cache.LoginCacheDatabase
import com.privovio.loginlibrary.module.usecase.login.account.GetNewInputUseCase
import com.privovio.loginlibrary.module.usecase.login.account.GetSafeAccountUseCase
import com.privovio.loginlibrary.module.usecase.login.checkinput.CheckInputUseCaseImpl
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.login.LoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Login view model
 *
 * @see LoginViewModel
 */
internal object LoginViewModelDefinition: (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoginViewModel {
        // Most collaborators are constructed inline, so changing their bindings in a Koin module
        // has no effect on this view model.
        return LoginViewModel(
            googleSignInUseCase = scope.get(),
            checkInputUseCase = CheckInputUseCaseImpl(
                LoginCacheDatabase.getInstance(scope.androidContext()).loginInfoDao()
            ),
            getSafeAccountUseCase = GetSafeAccountUseCase(),
            getNewInputUseCase = GetNewInputUseCase(),
            sharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(scope.androidContext())
        )
    }
}
