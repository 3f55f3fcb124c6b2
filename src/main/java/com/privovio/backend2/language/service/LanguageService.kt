/*
 * Declares the Retrofit POST that sends a language change. The caller supplies the full address
 * through @Url and the Authorization header value, so no base path or token handling lives in this
 * interface.
 */
package com.privovio.backend2.language.service

import com.privovio.backend2.base.model.calladapter.RecordApi
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageRequestBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Returns the raw Response; LanguageWebImpl passes it to checkResponseBody and wraps the outcome
 * into a Result.
 */
internal interface LanguageService {
    /**
     * 更新使用者語系
     *
     * @param url 完整請求網址
     * @param authorization 授權碼
     * @param body 此次更新的語系設定
     */
    @RecordApi
    @POST
    suspend fun updateLanguage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateLanguageRequestBody
    ): Response<UpdateLanguageResponseBody>
}
