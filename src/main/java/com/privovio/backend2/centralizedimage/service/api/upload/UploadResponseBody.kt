package com.privovio.backend2.centralizedimage.service.api.upload

import com.google.gson.annotations.SerializedName

/**
 * @param url public URL of the uploaded image
 */
data class UploadResponseBody(
    @SerializedName("url")
    val url: String?
)
