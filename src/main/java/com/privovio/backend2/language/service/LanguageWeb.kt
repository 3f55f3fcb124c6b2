/*
 * Public contract for changing a user's preferred language, reporting success or failure as a
 * Result. The default arguments chain: domain comes from the manager's adapter, and url is built
 * from that domain.
 */
package com.privovio.backend2.language.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody

interface LanguageWeb {

    /**
     * Default arguments read languageSettingAdapter from this manager when a caller omits domain.
     */
    val manager: GlobalBackend2Manager

    /**
     * 更新使用者偏好語系
     *
     * @param language 欲更新的語系
     * @param domain 服務網域
     * @param url 完整請求網址
     * @return Result<UpdateLanguageResponseBody>
     */
    suspend fun updateLanguage(
        language: String,
        domain: String = manager.languageSettingAdapter.domain,
        url: String = "${domain}LanguageService/frontend/language"
    ): Result<UpdateLanguageResponseBody>
}
