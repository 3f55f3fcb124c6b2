/*
 * Registers the login library's object graph with Koin: repositories, the cellphone and email
 * sign-up and forgot-password use cases, rule providers, and the screen view models that use them.
 * Every entry is a factory, so each lookup builds a new instance and nothing is shared between
 * screens. The verify-code, password and flow-success screens are each declared once per flow,
 * under RegistryQualifier or ForgotPasswordQualifier with CELLPHONE or EMAIL. The qualifier
 * decides which use cases are wired in and which are passed as null. Unqualified no-operation
 * versions of those three screens are also registered.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.login.googlesignin.GoogleSignInUseCase
import com.privovio.loginlibrary.view.bind.cellphone.input.MemberBindCellphoneInputViewModel
import com.privovio.loginlibrary.view.bind.cellphone.verify.MemberBindCellphoneVerifyViewModel
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.NoOperationFlowSuccessViewModel
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import com.privovio.loginlibrary.view.login.LoginViewModel
import com.privovio.loginlibrary.view.password.NoOperationPasswordViewModel
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.verifycode.NoOperationVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Dependency inject definition
 */
internal val loginModule = module {

    // factoryOf resolves each constructor parameter with get(), so every dependency of these
    // repositories must be resolvable when one is requested.
    factoryOf(::SignUpRepository)
    factoryOf(::ForgotPasswordRepository)

    // Sign-up use cases for the cellphone flow. The qualified VerifyCodeViewModel and
    // PasswordViewModel definitions below fetch them by explicit type.
    factoryOf(::RequestCellphoneVerifyCodeUseCase)
    factoryOf(::GetCellphoneRegistrationCodeUseCase)
    factoryOf(::FinishCellphoneSignUpUseCase)

    factoryOf(::RequestEmailVerifyCodeUseCase)
    factoryOf(::GetEmailRegistrationCodeUseCase)
    factoryOf(::FinishEmailSignUpUseCase)

    factoryOf(::RequestCellphoneVerifyCodeForgotPasswordUseCase)
    factoryOf(::ResetCellphonePasswordUseCase)
    factoryOf(::VerifyCellphoneCodeForgotPasswordUseCase)

    factoryOf(::RequestEmailVerifyCodeForgotPasswordUseCase)
    factoryOf(::ResetEmailPasswordUseCase)
    factoryOf(::VerifyEmailCodeForgotPasswordUseCase)

    // These providers are built with no-argument constructors, so creating one resolves nothing
    // from the graph.
    factory {
        AddAaidProvider()
    }

    factory {
        AddMemberTokenProvider()
    }

    factory {
        LoginProvider()
    }

    factory {
        AutoLoginProvider()
    }

    factory {
        MemberProfileProvider()
    }

    factory { AuthProvider() }

    factoryOf(::GoogleSignInUseCase)

    // The body here is the LanguageProviderDefinition value rather than an inline lambda, so that
    // value decides what type this factory produces.
    factory(definition = LanguageProviderDefinition)

    factoryOf(::LoginViewModel)

    factoryOf(::RegistryCellphoneViewModel)

    // Four VerifyCodeViewModel definitions share one type, so callers must give the matching
    // qualifier to pick a flow. For cellphone registration, apiLogoutUseCase is resolved by its
    // parameter type. The email definitions pass null in its place.
    factory(RegistryQualifier.CELLPHONE) {
        VerifyCodeViewModel(
            requestVerifyCodeUseCase = get<RequestCellphoneVerifyCodeUseCase>(),
            registrationCodeUseCase = get<GetCellphoneRegistrationCodeUseCase>(),
            finishSignUpUseCase = null,
            apiLogoutUseCase = get()
        )
    }

    // In each of the four PasswordViewModel definitions, exactly one of finishSignUpUseCase and
    // resetPasswordUseCase is non-null. Registry flows finish a sign-up, and forgot-password flows
    // reset a password.
    factory(RegistryQualifier.CELLPHONE) {
        PasswordViewModel(
            finishSignUpUseCase = get<FinishCellphoneSignUpUseCase>(),
            resetPasswordUseCase = null
        )
    }

    // Each flow gets its own qualified FlowSuccessViewModel, even though the constructor takes no
    // arguments. This lets a screen look up the success step with the same qualifier it used for
    // the other steps.
    factory(RegistryQualifier.CELLPHONE) {
        FlowSuccessViewModel()
    }
    factoryOf(::RegistryEmailViewModel)

    // Email registration leaves verifyCodeForgotPasswordUseCase unset, so the constructor's
    // default applies. apiLogoutUseCase is null, unlike the cellphone definition.
    factory(RegistryQualifier.EMAIL) {
        VerifyCodeViewModel(
            requestVerifyCodeUseCase = get<RequestEmailVerifyCodeUseCase>(),
            registrationCodeUseCase = get<GetEmailRegistrationCodeUseCase>(),
            finishSignUpUseCase = null,
            apiLogoutUseCase = null,
        )
    }

    factory(RegistryQualifier.EMAIL) {
        PasswordViewModel(
            finishSignUpUseCase = get<FinishEmailSignUpUseCase>(),
            resetPasswordUseCase = null,
        )
    }

    factory(RegistryQualifier.EMAIL) {
        FlowSuccessViewModel()
    }

    // Forgot-password verify screens pass the use case that requests a forgot-password code as
    // requestVerifyCodeUseCase. They also add verifyCodeForgotPasswordUseCase, which the registry
    // definitions omit.
    factory(ForgotPasswordQualifier.CELLPHONE) {
        // Forgot-password verification needs no registration code, so registrationCodeUseCase is
        // null in both forgot-password flows; the forgot-password use case checks the code.
        VerifyCodeViewModel(
            requestVerifyCodeUseCase = get<RequestCellphoneVerifyCodeForgotPasswordUseCase>(),
            registrationCodeUseCase = null,
            finishSignUpUseCase = null,
            apiLogoutUseCase = get(),
            verifyCodeForgotPasswordUseCase = get<VerifyCellphoneCodeForgotPasswordUseCase>(),
        )
    }

    // The cellphone forgot-password flow resets the password instead of finishing a sign-up, so
    // finishSignUpUseCase is null.
    factory(ForgotPasswordQualifier.CELLPHONE) {
        PasswordViewModel(
            finishSignUpUseCase = null,
            resetPasswordUseCase = get<ResetCellphonePasswordUseCase>(),
        )
    }

    factory(ForgotPasswordQualifier.CELLPHONE) {
        FlowSuccessViewModel()
    }

    // This mirrors the cellphone forgot-password entry, except apiLogoutUseCase is null, as in the
    // email registry flow.
    factory(ForgotPasswordQualifier.EMAIL) {
        VerifyCodeViewModel(
            requestVerifyCodeUseCase = get<RequestEmailVerifyCodeForgotPasswordUseCase>(),
            registrationCodeUseCase = null,
            finishSignUpUseCase = null,
            apiLogoutUseCase = null,
            verifyCodeForgotPasswordUseCase = get<VerifyEmailCodeForgotPasswordUseCase>(),
        )
    }

    factory(ForgotPasswordQualifier.EMAIL) {
        PasswordViewModel(
            finishSignUpUseCase = null,
            resetPasswordUseCase = get<ResetEmailPasswordUseCase>(),
        )
    }

    // This is the last qualified success screen. All four qualifier values now have a verify-code,
    // password and flow-success definition.
    factory(ForgotPasswordQualifier.EMAIL) {
        FlowSuccessViewModel()
    }

    // These no-operation view models are registered without a qualifier. A lookup that gives no
    // qualifier gets these types, not the qualified flow variants.
    factory {
        NoOperationVerifyCodeViewModel()
    }
    factory {
        NoOperationPasswordViewModel()
    }
    factory {
        NoOperationFlowSuccessViewModel()
    }

    // ForgotPasswordViewModel and the bind-cellphone view models are built by constructor
    // reference, so their dependencies come from get() on each parameter type.
    factoryOf(::ForgotPasswordViewModel)

    factoryOf(::MemberBindCellphoneInputViewModel)

    factoryOf(::MemberBindCellphoneVerifyViewModel)
}
