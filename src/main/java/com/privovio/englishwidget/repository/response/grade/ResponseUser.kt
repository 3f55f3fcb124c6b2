/*
 * Holds a user's avatar frame, id, image and nickname, each nullable.
 */
package com.privovio.englishwidget.repository.response.grade

data class ResponseUser(
    val avatarFrame: String?,
    val id: Int?,
    val image: String?,
    val nickname: String?
)
