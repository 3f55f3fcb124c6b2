package com.privovio.englishwidget.repository.request

/**
 * 段位挑戰賽頭像設定
 *
 * {
 *  "gradeId": 5004
 * }
 */
data class RequestRankBattleAvatarBody(
    val gradeId: Int
)
