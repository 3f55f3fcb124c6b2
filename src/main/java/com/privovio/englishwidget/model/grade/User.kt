package com.privovio.englishwidget.model.grade

/**
 * 使用者
 */
data class User(
    val avatarFrame: String,
    val id: Int,
    val image: String,
    val nickname: String
)
