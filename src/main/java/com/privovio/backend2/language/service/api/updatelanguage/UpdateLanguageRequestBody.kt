/*
 * Request payload for the update, serialized by Gson under the key "language".
 */
package com.privovio.backend2.language.service.api.updatelanguage

import com.google.gson.annotations.SerializedName

internal data class UpdateLanguageRequestBody(
    @SerializedName("language")
    val language: String
)
