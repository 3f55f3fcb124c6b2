package com.privovio.englishwidget.repository.request

/**
 * 級聯天賽-更新星星數
 * {
 *	"addStars": 8
 *  }
 */
data class RequestSeasonStars(
    val addStars: Int
)
