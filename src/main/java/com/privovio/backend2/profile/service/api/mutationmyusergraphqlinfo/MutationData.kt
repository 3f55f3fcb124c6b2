package com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo

import com.google.gson.annotations.SerializedName

/**
 * Profile fields to change; null fields are left as they are (and are not sent).
 */
class MutationData private constructor(
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("image")
    val image: String?
) {
    class Builder(
        private val nickname: String? = null,
        private val image: String? = null
    ) {
        fun build(): MutationData = MutationData(nickname = nickname, image = image)
    }
}
