/*
 * Parsed update response; language is nullable, so a missing field comes back as null.
 */
package com.privovio.backend2.language.service.api.updatelanguage

import com.google.gson.annotations.SerializedName

data class UpdateLanguageResponseBody(
    @SerializedName("language")
    val language: String?
)
