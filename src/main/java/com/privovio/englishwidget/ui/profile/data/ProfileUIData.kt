package com.privovio.englishwidget.ui.profile.data

/**
 * UI data for Profile Page
 * @param headImg Avatar's URL
 * @param nickname Nick name
 * @param mail User's email
 */
data class ProfileUIData(
    val headImg: String,
    val nickname: String,
    val mail: String
) {
    companion object {
        /**
         * Shared instance with every field set to an empty string.
         */
        val defaultProfileInfo = ProfileUIData(
            headImg = "",
            nickname = "",
            mail = ""
        )
    }
}
