/*
 * Request and reply of direct image recognition: a brokerId and image URLs go out, and recognised
 * stock ids come back with a success flag.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.imagerecognition

import com.google.gson.annotations.SerializedName

data class ImageRecognitionData(
    @SerializedName("brokerId") val brokerId: String,
    @SerializedName("imageUrls") val imageUrls: List<String>
)

data class ImageRecognitionResponse(
    @SerializedName("isSuccess") val isSuccess: Boolean?,
    @SerializedName("stockIds") val stockIds: List<String>?
)
