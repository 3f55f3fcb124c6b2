/*
 * Gson writes this body with the JSON keys AppId and Guid instead of the Kotlin property names.
 */
package com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount

import com.google.gson.annotations.SerializedName

internal class GetDayCountRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String
)
