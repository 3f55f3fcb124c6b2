package com.privovio.englishwidget.ui.collection.view.mapcollection.model

/**
 * 目前愛心資訊
 *
 * @property currentLife 現在的生命數
 * @property maxLife 生命上限
 * @property nextLifeSeconds 下一條生命需要多少時間
 */
data class LifeInfo(
    val currentLife: Int,
    val maxLife: Int,
    val nextLifeSeconds: Long
)
