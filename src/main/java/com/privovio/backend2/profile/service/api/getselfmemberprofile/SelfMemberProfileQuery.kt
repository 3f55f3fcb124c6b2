package com.privovio.backend2.profile.service.api.getselfmemberprofile

/**
 * Chooses the profile fields to fetch; each get call adds one field.
 */
class SelfMemberProfileQuery {
    private val fields = linkedSetOf<String>()

    fun getNickname() {
        fields.add("nickname")
    }

    fun getImage() {
        fields.add("image")
    }

    fun getContactEmail() {
        fields.add("contactEmail")
    }

    /**
     * The chosen fields, comma-separated.
     */
    fun build(): String = fields.joinToString(",")
}
