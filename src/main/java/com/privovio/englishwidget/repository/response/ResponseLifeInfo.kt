package com.privovio.englishwidget.repository.response

/**
 * 生命數資訊
 *
 * @property currentLife Int? 目前生命數
 * @property maxLife Int? 最大生命數
 * @property nextLifeSecond Long? 下一次補充生命時間
 */
data class ResponseLifeInfo(
    val currentLife: Int?,
    val maxLife: Int?,
    val nextLifeSecond: Long?
)
