/*
 * Wires the member module's login, profile, account, notification and language objects for the
 * whole process. Either initialGoogle or initialHuawei must run first: each fills the lateinit
 * fields with the backend web clients, the backend manager, the system locales, shared preferences
 * and a PKCE setting. The accessors then build their objects on first use under double-checked
 * locking on this object and cache them, so later calls return the same instance. The build type
 * chosen at initialization decides whether notification tokens come from Firebase Messaging and
 * whether an anonymous login use case exists.
 */
package com.privovio.member.application.di

import android.content.Context
import androidx.core.app.LocaleManagerCompat
import androidx.core.os.LocaleListCompat
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.language.service.LanguageWeb
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.crypto.tink.SecureAesPreferences
import com.privovio.member.application.datasource.HuaweiNotificationDataSourceImpl
import com.privovio.member.application.model.PkceSettingImpl
import com.privovio.member.application.model.analytics.LoggerAdapter
import com.privovio.member.application.model.analytics.LoginEventListener
import com.privovio.member.application.usecase.anonymous.FirebaseAnonymousLoginUseCase
import com.privovio.member.data.datasource.AccountWebDataSource
import com.privovio.member.data.datasource.AccountWebDataSourceImpl
import com.privovio.member.data.datasource.LanguageDataSource
import com.privovio.member.data.datasource.LanguageDataSourceImpl
import com.privovio.member.data.datasource.LoginDataSource
import com.privovio.member.data.datasource.LoginDataSourceImpl
import com.privovio.member.data.datasource.MemberProfileWebDataSource
import com.privovio.member.data.datasource.MemberProfileWebDataSourceImpl
import com.privovio.member.data.datasource.NotificationDataSource
import com.privovio.member.data.datasource.NotificationDataSourceImpl
import com.privovio.member.data.datasource.OtherMemberProfileWebDataSource
import com.privovio.member.data.datasource.OtherMemberProfileWebDataSourceImpl
import com.privovio.member.data.model.MemberApplicationSharedPreferences
import com.privovio.member.data.model.pkce.PkceSetting
import com.privovio.member.data.repository.AccountRepositoryImpl
import com.privovio.member.data.repository.LoginRepositoryImpl
import com.privovio.member.data.repository.MemberRepositoryImpl
import com.privovio.member.domain.repository.AccountRepository
import com.privovio.member.domain.repository.LoginRepository
import com.privovio.member.domain.repository.MemberRepository
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await

/**
 * Service Locator for the Member module.
 */
object CMoneyMemberServiceLocator {
    /**
     * Name of the encrypted preferences store passed to SecureAesPreferences; both initial
     * functions open this same store, so stored PKCE state does not depend on the build type.
     */
    private const val LOGIN_LIBRARY_PKCE_SETTING_CRYPTO = "cmoney_login_aes_shared_preferences_v2"

    /**
     * Read by loginRepository when the login data source is built; the reset functions assign new
     * endpoints on this same object instead of replacing it.
     */
    private lateinit var PKCE_SETTING: PkceSetting
    private lateinit var memberApplicationSharedPreferences: MemberApplicationSharedPreferences
    private lateinit var globalBackend2Manager: GlobalBackend2Manager
    private lateinit var identityWeb: IdentityProviderWeb
    private lateinit var profileWeb: ProfileWeb
    private lateinit var commonWeb: CommonWeb
    private lateinit var notificationWeb: NotificationWeb
    /**
     * Picks the branch taken in notificationToken, notificationDataSource and
     * anonymousLoginUseCase; reading it before an initial function runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var buildType: BuildType
    private lateinit var languageWeb: LanguageWeb
    private lateinit var localeListCompat: LocaleListCompat


    /**
     * Volatile together with the null check outside synchronized forms double-checked locking, so
     * once a value is set, readers get it without taking the lock. Neither initial function clears
     * these caches, so calling one again keeps instances built from the earlier dependencies.
     */
    @Volatile private var LOGINREPOSITORY: LoginRepository? = null
    @Volatile private var MEMBERREPOSITORY: MemberRepository? = null
    @Volatile private var NOTIFICATION_DATASOURCE: NotificationDataSource? = null
    @Volatile private var ACCOUNTREPOSITORY: AccountRepository? = null
    @Volatile private var LANGUAGE_DATASOURCE: LanguageDataSource? = null

    /**
     * Google setup: the only initializer that stores a NotificationWeb, which the cached Google
     * notification data source needs.
     */
    fun initialGoogle(
        context: Context,
        identityWeb: IdentityProviderWeb,
        profileWeb: ProfileWeb,
        commonWeb: CommonWeb,
        notificationWeb: NotificationWeb,
        languageWeb: LanguageWeb,
        globalBackend2Manager: GlobalBackend2Manager
    ) {
        buildType = BuildType.GOOGLE
        val memberPkceSetting = SecureAesPreferences(
            context,
            LOGIN_LIBRARY_PKCE_SETTING_CRYPTO
        )
        // The backend manager must be assigned before PKCE_SETTING is built, because both endpoint
        // getters read its globalDomainUrl.
        this.globalBackend2Manager = globalBackend2Manager
        this.identityWeb = identityWeb
        this.profileWeb = profileWeb
        this.commonWeb = commonWeb
        this.notificationWeb = notificationWeb
        this.languageWeb = languageWeb
        this.localeListCompat = LocaleManagerCompat.getSystemLocales(context)
        this.memberApplicationSharedPreferences =
            MemberApplicationSharedPreferences.getInstance(context.applicationContext, globalBackend2Manager)
        this.PKCE_SETTING = PkceSettingImpl(
            authorizationEndpoint = getAuthorizationEndpoint(),
            silentLoginEndpoint = getSilentLoginEndpoint(),
            redirectUri = "${globalBackend2Manager.clientId}://auth",
            sharedPreferences = memberPkceSetting
        )
    }

    /**
     * Huawei setup takes no NotificationWeb and leaves that field unset; the Huawei branch of
     * notificationDataSource never reads it.
     */
    fun initialHuawei(
        context: Context,
        identityWeb: IdentityProviderWeb,
        profileWeb: ProfileWeb,
        commonWeb: CommonWeb,
        languageWeb: LanguageWeb,
        globalBackend2Manager: GlobalBackend2Manager
    ) {
        buildType = BuildType.HUAWEI
        val memberPkceSetting = SecureAesPreferences(
            context,
            LOGIN_LIBRARY_PKCE_SETTING_CRYPTO
        )
        this.globalBackend2Manager = globalBackend2Manager
        this.identityWeb = identityWeb
        this.profileWeb = profileWeb
        this.commonWeb = commonWeb
        this.languageWeb = languageWeb
        this.localeListCompat = LocaleManagerCompat.getSystemLocales(context)
        this.memberApplicationSharedPreferences =
            MemberApplicationSharedPreferences.getInstance(context.applicationContext, globalBackend2Manager)
        this.PKCE_SETTING = PkceSettingImpl(
            authorizationEndpoint = getAuthorizationEndpoint(),
            silentLoginEndpoint = getSilentLoginEndpoint(),
            redirectUri = "${globalBackend2Manager.clientId}://auth",
            sharedPreferences = memberPkceSetting
        )
    }

    fun globalBackend2Manager(): GlobalBackend2Manager = globalBackend2Manager

    /**
     * Recomputes the endpoint from the manager's current globalDomainUrl, so a later domain change
     * reaches PKCE_SETTING only through this call; it needs a prior initialization.
     */
    fun resetAuthorizationEndpoint() {
        PKCE_SETTING.authorizationEndpoint = getAuthorizationEndpoint()
    }

    fun resetSilentLoginEndpoint() {
        PKCE_SETTING.silentLoginEndpoint = getSilentLoginEndpoint()
    }

    private fun getAuthorizationEndpoint(): String =
        "${globalBackend2Manager.globalDomainUrl}identity/authorize"

    private fun getSilentLoginEndpoint(): String =
        "${globalBackend2Manager.globalDomainUrl}identity/authorize/silent_renew"

    /**
     * Builds the notification and language data sources while holding the lock; their accessors
     * synchronize on the same object, and Kotlin's synchronized is reentrant, so the nested
     * locking does not deadlock.
     */
    fun loginRepository(): LoginRepository =
        LOGINREPOSITORY ?: synchronized(this) {
            LOGINREPOSITORY
                ?: LoginRepositoryImpl(
                    loginDataSource = LoginDataSourceImpl(
                        applicationSharedPreferences = memberApplicationSharedPreferences,
                        backend2Manager = globalBackend2Manager,
                        pkceSetting = PKCE_SETTING,
                        identityProviderWeb = identityWeb
                    ),
                    notificationDataSource = notificationDataSource(),
                    languageDataSource = languageDataSource()
                )
                    .also {
                        LOGINREPOSITORY = it
                    }
        }

    /**
     * Cached like loginRepository; both profile data sources share the profileWeb given at
     * initialization.
     */
    fun memberRepository(): MemberRepository =
        MEMBERREPOSITORY ?: synchronized(this) {
            MEMBERREPOSITORY ?: MemberRepositoryImpl(
                memberProfileWebDataSource = MemberProfileWebDataSourceImpl(
                    globalBackend2Manager = globalBackend2Manager,
                    profileWeb = profileWeb,
                    commonWeb = commonWeb
                ),
                otherMemberProfileWebDataSource = OtherMemberProfileWebDataSourceImpl(
                    profileWeb = profileWeb
                )
            )
                .also {
                    MEMBERREPOSITORY = it
                }
        }

    fun applicationSharedPreferences(): MemberApplicationSharedPreferences =
        memberApplicationSharedPreferences

    /**
     * Returns null on Huawei builds and whenever fetching the Firebase token fails, so callers
     * must handle a missing token.
     */
    suspend fun notificationToken(): String? {
        return when (buildType) {
            BuildType.GOOGLE -> {
                try {
                    FirebaseMessaging.getInstance().token.await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
            }
            BuildType.HUAWEI -> null
        }
    }


    /**
     * The Google branch returns one cached instance, while the Huawei branch creates a new
     * HuaweiNotificationDataSourceImpl on every call.
     */
    private fun notificationDataSource() = when (buildType) {
        BuildType.GOOGLE -> notificationDataSourceGoogle(notificationWeb = notificationWeb)
        BuildType.HUAWEI -> notificationDataSourceHuawei()
    }

    private fun notificationDataSourceGoogle(notificationWeb: NotificationWeb): NotificationDataSource =
        NOTIFICATION_DATASOURCE ?: synchronized(this) {
            NOTIFICATION_DATASOURCE ?: NotificationDataSourceImpl(
                notificationWeb = notificationWeb
            )
                .also {
                    NOTIFICATION_DATASOURCE = it
                }
        }

    private fun notificationDataSourceHuawei(): NotificationDataSource =
        HuaweiNotificationDataSourceImpl()

    /**
     * Cached like the other repositories; it depends only on profileWeb.
     */
    fun accountRepository(): AccountRepository =
        ACCOUNTREPOSITORY ?: synchronized(this) {
            ACCOUNTREPOSITORY ?: AccountRepositoryImpl(
                accountWebDataSource = AccountWebDataSourceImpl(profileWeb = profileWeb)
            )
                .also {
                    ACCOUNTREPOSITORY = it
                }
        }

    /**
     * Creates a new use case on each call, while the repositories inside it are the shared cached
     * ones; Huawei builds get null, so callers must check for it.
     */
    internal fun anonymousLoginUseCase(): FirebaseAnonymousLoginUseCase? {
        return when (buildType) {
            BuildType.GOOGLE -> FirebaseAnonymousLoginUseCase(
                loginRepository = loginRepository(),
                memberRepository = memberRepository()
            )
            BuildType.HUAWEI -> null
        }
    }

    /**
     * Touches none of the lateinit fields, so it works before either initial function has run.
     */
    fun registerEventListener(eventListener: LoginEventListener) {
        LoggerAdapter.registerListener(eventListener)
    }

    fun unregisterEventListener() {
        LoggerAdapter.removeListener()
    }

    /**
     * Reads localeListCompat, captured once at initialization, so the cached instance does not
     * follow later changes to the system locales.
     */
    private fun languageDataSource(): LanguageDataSource = LANGUAGE_DATASOURCE ?: synchronized(this) {
        LANGUAGE_DATASOURCE ?: LanguageDataSourceImpl(
            localeListCompat = localeListCompat,
            languageWeb = languageWeb
        ).also {
            LANGUAGE_DATASOURCE = it
        }
    }

    /**
     * Set by the initial function that was called; each `when` over it lists both values, so
     * adding a value will not compile until every branch point handles it.
     */
    private enum class BuildType {
        GOOGLE, HUAWEI
    }
}
