/*
 * Kinds of map car, each paired with one theme colour; the lone semicolon closes the entry list so
 * members could follow.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * 地圖車子資訊
 */
enum class CarInformation(val color: Color) {
    TodayLearn(color = colorFF896335),
    SpeculateToeic(color = colorFF65A3FF),
    ;
}
