/*
 * A Retrofit endpoint that POSTs a RequestApiError body to /log/ and returns the raw Response, so
 * callers check the status themselves.
 */
package com.privovio.englishwidget.repository

import com.privovio.englishwidget.repository.request.RequestApiError
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface XLabLogService {
    @POST("/log/")
    suspend fun postErrorLog(
        @Body requestApiError: RequestApiError
    ): Response<Unit>
}
