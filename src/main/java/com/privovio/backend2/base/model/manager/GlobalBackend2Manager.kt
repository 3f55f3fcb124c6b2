package com.privovio.backend2.base.model.manager

import com.privovio.backend2.base.model.jwt.AccessToken
import com.privovio.backend2.base.model.jwt.IdentityToken
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.billing.model.BillingSettingAdapter
import com.privovio.backend2.brokerdatatransmission.model.BrokerDataTransmissionSettingAdapter
import com.privovio.backend2.language.model.LanguageSettingAdapter
import com.privovio.backend2.onelink.model.OneLinkSettingAdapter

/**
 * Holds the app's identity (app id, client id, platform), the backend domain and the member's
 * tokens, all persisted by [BackendSetting] and [JwtSetting]. Every service domain is
 * [globalDomainUrl] (with a trailing "/"), read at call time.
 */
class GlobalBackend2Manager private constructor(
    private val backendSetting: BackendSetting,
    private val jwtSetting: JwtSetting
) : Setting {

    val appId: Long
        get() = backendSetting.appId

    val clientId: String
        get() = backendSetting.clientId

    val platform: Platform
        get() = backendSetting.platform

    var globalDomainUrl: String
        get() = backendSetting.globalDomainUrl
        set(value) {
            backendSetting.globalDomainUrl = value
        }

    val appVersionName: String
        get() = backendSetting.appVersionName

    override val accessToken: AccessToken
        get() = AccessToken(jwtSetting.accessToken)

    override val identityToken: IdentityToken
        get() = IdentityToken(jwtSetting.identityToken)

    override val refreshToken: String
        get() = jwtSetting.refreshToken

    /**
     * [globalDomainUrl] ending with "/", so request paths can be appended.
     */
    val serviceDomain: String
        get() = globalDomainUrl.let { if (it.endsWith("/")) it else "$it/" }

    val languageSettingAdapter: LanguageSettingAdapter = object : LanguageSettingAdapter {
        override val domain: String
            get() = serviceDomain
    }

    val oneLinkSettingAdapter: OneLinkSettingAdapter = object : OneLinkSettingAdapter {
        override val domain: String
            get() = serviceDomain
    }

    val billingSettingAdapter: BillingSettingAdapter = object : BillingSettingAdapter {
        override val domain: String
            get() = serviceDomain
    }

    val brokerDataTransmissionSettingAdapter: BrokerDataTransmissionSettingAdapter =
        object : BrokerDataTransmissionSettingAdapter {
            override val domain: String
                get() = serviceDomain
        }

    /**
     * Stores the tokens of a login or refresh. A null identity or refresh token keeps the stored
     * one (a refresh may not return them).
     */
    fun updateTokens(accessToken: String, identityToken: String?, refreshToken: String?) {
        jwtSetting.accessToken = accessToken
        identityToken?.let { jwtSetting.identityToken = it }
        refreshToken?.let { jwtSetting.refreshToken = it }
    }

    /**
     * Forgets every token (log out).
     */
    fun clearTokens() {
        jwtSetting.clear()
    }

    /**
     * Values set here are written to the [BackendSetting] on [build]; unset ones keep the stored
     * values.
     */
    class Builder(
        private val backendSetting: BackendSetting,
        private val jsonWebtokenSetting: JwtSetting
    ) {
        private var appId: Long? = null
        private var clientId: String? = null
        private var platform: Platform? = null
        private var globalDomainUrl: String? = null

        fun setAppId(appId: Long): Builder = apply { this.appId = appId }

        fun setClientId(clientId: String): Builder = apply { this.clientId = clientId }

        fun setPlatform(platform: Platform): Builder = apply { this.platform = platform }

        fun setGlobalDomainUrl(globalDomainUrl: String): Builder =
            apply { this.globalDomainUrl = globalDomainUrl }

        fun build(): GlobalBackend2Manager {
            appId?.let { backendSetting.appId = it }
            clientId?.let { backendSetting.clientId = it }
            platform?.let { backendSetting.platform = it }
            globalDomainUrl?.let { backendSetting.globalDomainUrl = it }
            return GlobalBackend2Manager(backendSetting, jsonWebtokenSetting)
        }
    }
}
