/*
 * Declares the Retrofit endpoints that PurchaseBillingWeb calls. Each endpoint takes a full
 * address through @Url, so one method can serve several backend addresses, and takes the caller's
 * bearer string as the Authorization header. Replies come back as Response, so the caller reads
 * the status and error body itself.
 */
package com.privovio.purchase.web

import com.privovio.backend2.billing.service.api.getproductinfo.ProductInformation
import com.privovio.backend2.billing.service.common.Authorization
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit calls of the maker's billing service; every address comes from BillingWeb's defaults.
 */
internal interface BillingService {
    @GET
    suspend fun getAuthorization(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("appId") appId: Long
    ): Response<Authorization>

    /**
     * An empty query map adds no parameters; getHistoryCount fills in productType and functionIds.
     */
    @GET
    suspend fun getLong(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @QueryMap query: Map<String, String>
    ): Response<Long>

    @GET
    suspend fun getBoolean(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Boolean>

    @GET
    suspend fun getProductInfo(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<ProductInformation>>

    /**
     * The reply body holds the transaction session id, which may be null.
     */
    @POST
    suspend fun createTransactionSession(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<TransactionSessionResponseBody>

    /**
     * Sends no body and expects no reply body, for cancel-style calls.
     */
    @POST
    suspend fun post(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Unit>

    /**
     * [body] is sent as JSON by its runtime type (a receipt or a list of receipts).
     */
    @POST
    suspend fun postBody(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Any
    ): Response<Unit>
}
