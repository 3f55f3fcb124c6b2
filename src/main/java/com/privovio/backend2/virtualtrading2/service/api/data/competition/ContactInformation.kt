/*
 * Gson model of one form field name and its content; each JSON key may be camelCase or PascalCase.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

data class ContactInformation(
    @SerializedName("fieldName", alternate = ["FieldName"])
    val fieldName: String?,
    @SerializedName("information", alternate = ["Information"])
    val content: String?
)
