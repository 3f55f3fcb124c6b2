package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import com.privovio.englishwidget.model.toastScore.UserLevelToeicRange
import com.privovio.englishwidget.model.toastScore.translateUserLevelToToeicRange

/**
 * 進入地圖需要的參數
 */
data class MapCollectionParam(
    val toastLevel: Int,
    val userLevel: Int,
    val isNeedShowFlag: Boolean,
    val position: ToastPosition,
    val flagToeicScoreText: String = (translateUserLevelToToeicRange(userLevel) ?: UserLevelToeicRange(
        min = 0,
        max = 0
    )).min.toString()
)
