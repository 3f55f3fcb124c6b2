/*
 * Reply for one job id: its status string plus the recognised stockId and quantity. Any of these
 * may be null.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.getdata

import com.google.gson.annotations.SerializedName

data class GetImageRecognitionDataByJobIdResponseBody(
    @SerializedName("jobId") val jobId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("stockId") val stockId: String?,
    @SerializedName("quantity") val quantity: Double?
)
