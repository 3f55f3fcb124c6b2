/*
 * Wraps a single link string that Gson binds to the JSON key link.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseInvitationLink(
    @SerializedName("link")
    val link : String,
)
