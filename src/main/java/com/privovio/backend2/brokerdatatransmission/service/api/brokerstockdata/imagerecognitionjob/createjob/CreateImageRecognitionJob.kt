/*
 * Request with the same brokerId and imageUrls keys as ImageRecognitionData; the reply carries
 * only a nullable jobId.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognitionjob.createjob

import com.google.gson.annotations.SerializedName

data class CreateImageRecognitionJobRequest(
    @SerializedName("brokerId") val brokerId: String,
    @SerializedName("imageUrls") val imageUrls: List<String>
)

data class CreateImageRecognitionJobResponseBody(
    @SerializedName("jobId") val jobId: String?
)
