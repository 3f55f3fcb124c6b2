package com.privovio.backend2.profile.service.api.getselfmemberprofile

import com.google.gson.annotations.SerializedName

/**
 * The member's own profile; fields not asked for in the query are null.
 */
data class SelfMemberProfile(
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("contactEmail")
    val contactEmail: String?
)
