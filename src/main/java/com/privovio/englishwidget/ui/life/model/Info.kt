/*
 * Holds a user's display data: id, nickname, image and an optional avatar frame.
 */
package com.privovio.englishwidget.ui.life.model

data class Info(
    val avatarFrame: String?,
    val id: Int,
    val image: String,
    val nickname: String
)
