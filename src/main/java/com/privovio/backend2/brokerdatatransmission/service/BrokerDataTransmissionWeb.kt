/*
 * Declares the client contract for the broker data transmission backend as suspend calls that
 * cover brokers, stock holdings, deal points, consents, an encryption key, transaction history and
 * image-recognition jobs. Every method takes a domain that defaults to the manager's setting
 * adapter domain, and a url that defaults to that domain with a fixed path appended, so an
 * implementation is handed a complete endpoint. Each call reports its outcome as a Kotlin Result,
 * which callers must check for success or failure.
 */
package com.privovio.backend2.brokerdatatransmission.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.api.BrokerAccount
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.brokers.BrokerResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.get.BrokerStockDataResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition.ImageRecognitionResponse
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobRequest
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob.CreateImageRecognitionJobResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata.GetImageRecognitionDataByJobIdResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.BrokerData
import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.PutBrokerStockDataResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.consents.Consent
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add.AddDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete.DeleteTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetAllBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetBrokerStockDealPointResponseBody
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetTargetBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update.UpdateTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey.GetEncryptionKeyResponse

/**
 * Web Api base url defaults to [GlobalBackend2Manager.brokerDataTransmissionSettingAdapter]'s domain.
 */
interface BrokerDataTransmissionWeb {
    /**
     * The default expressions below read brokerDataTransmissionSettingAdapter.domain through this
     * property anew on every call, because Kotlin evaluates default arguments at each invocation,
     * so a changed domain reaches later calls without rebuilding the implementation.
     */
    val manager: GlobalBackend2Manager

    /**
     * @param country 國別。
     */
    suspend fun getBrokers(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokers"
    ): Result<BrokerResponse>

    /**
     * @param country 國別。
     */
    suspend fun getBrokerStockData(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdata"
    ): Result<List<BrokerStockDataResponse>>

    /**
     * @param country 國別。
     */
    suspend fun putBrokerStockData(
        country: Country,
        brokerData: BrokerData,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdata"
    ): Result<Unit>

    /**
     * The get, put and delete stock-data calls share one default path and differ only in which
     * method is invoked, whereas this variant targets its own path and returns a list of response
     * bodies instead of Unit.
     */
    suspend fun putBrokerStockDataWithResult(
        country: Country,
        brokerData: BrokerData,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdataWithResult"
    ): Result<List<PutBrokerStockDataResponseBody>>

    /**
     * @param country 國別。對應行為
     * Desc:
     * 刪除用戶目前所有的投資部位資訊，可依國別刪除。
     */
    suspend fun deleteBrokerStockData(
        country: Country,
        brokerIds: List<String>,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdata"
    ): Result<Unit>

    /**
     * Defaults are evaluated left to right, so the url is built from whatever domain was passed.
     * For example, a domain ending in a slash yields that domain followed directly by
     * BrokerDataTransmission/api/getDealPoint. Passing a url overrides the whole endpoint and
     * makes the domain argument irrelevant.
     */
    suspend fun getAllDealPoint(
        request: GetAllBrokerStockDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/getDealPoint"
    ): Result<List<GetBrokerStockDealPointResponseBody>>

    /**
     * Same response body list as getAllDealPoint, but this call sends a request naming a target
     * stock to the per-stock endpoint.
     */
    suspend fun getTargetDealPoint(
        request: GetTargetBrokerStockDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/getDealPointByStock"
    ): Result<List<GetBrokerStockDealPointResponseBody>>

    /**
     * The path is concatenated with no separator, so the configured domain must end with a slash.
     * Otherwise the host and the path segment run together.
     */
    suspend fun addDealPoint(
        request: AddDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/addDealPoint"
    ): Result<Unit>

    /**
     * The path text is used exactly as written, including its capital letters, so it must match
     * the server's route as it stands.
     */
    suspend fun updateTargetDealPoint(
        request: UpdateTargetDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/UpdateDealPoint"
    ): Result<Unit>

    /**
     * Like add and update, this call returns Unit, so a successful Result is the only confirmation
     * of the change.
     */
    suspend fun deleteTargetDealPoint(
        request: DeleteTargetDealPointRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/deleteDealPoint"
    ): Result<Unit>

    /**
     * @param country 國別。
     */
    suspend fun getConsents(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/Consent"
    ): Result<List<Consent>>

    /**
     * brokerId is interpolated as the final path segment. An empty id leaves the url ending in
     * Consent/ with no segment after it.
     */
    suspend fun signConsent(
        brokerId: String,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/Consent/$brokerId"
    ): Result<Unit>

    /**
     * The country parameter does not appear in the default url, so the implementation must send it
     * some other way.
     */
    suspend fun getEncryptionKey(
        country: Country,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/encryptionkey"
    ): Result<GetEncryptionKeyResponse>

    /**
     * Returns Unit, so this call only triggers the fetch. Any history it produces is not handed
     * back in the Result.
     */
    suspend fun fetchTransactionHistory(
        brokerAccount: BrokerAccount,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/fetch/transactionhistory"
    ): Result<Unit>

    /**
     * The path contains brokerstockdata, and the response is a list of job bodies rather than a
     * single job.
     */
    suspend fun createJobForImageRecognition(
        request: CreateImageRecognitionJobRequest,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdata/createjobforinventoryimage"
    ): Result<List<CreateImageRecognitionJobResponseBody>>

    /**
     * Takes the job id as a plain string and reads the job's data from a separate endpoint under
     * the same brokerstockdata path.
     */
    suspend fun getImageRecognitionDataByJobId(
        jobId: String,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdata/getjobforinventorydata"
    ): Result<List<GetImageRecognitionDataByJobIdResponseBody>>

    /**
     * Unlike the job-based pair, this call sends the recognition data together with the country
     * and returns one response object, not a list.
     */
    suspend fun getBrokerStockDataByImageRecognition(
        country: Country,
        imageRecognitionData: ImageRecognitionData,
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/brokerstockdata/imagerecongnition"
    ): Result<ImageRecognitionResponse>

    /**
     * The only call with no request argument besides domain and url. Its Result carries a Boolean
     * value.
     */
    suspend fun getUserAgreesImportRecord(
        domain: String = manager.brokerDataTransmissionSettingAdapter.domain,
        url: String = "${domain}BrokerDataTransmission/api/useragreesimportrecord"
    ): Result<Boolean>
}
