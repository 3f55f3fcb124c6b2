/*
 * Holds the Android package name read from JSON key packageName.
 */
package com.privovio.backend2.onelink.service.api.shared

import com.google.gson.annotations.SerializedName

data class AndroidInformation(
    @SerializedName("packageName")
    val packageName: String?
)
