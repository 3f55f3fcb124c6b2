/*
 * Map certificate tiers, each bundling a string resource, tab, flag and car colours, a starting
 * user level and the Lottie archive name for its car. Entries are declared in rising
 * startUserLevel order (1, 3, 6, 11, 16). tabIndex is taken from ordinal, so declaration order
 * also fixes each tier's tab position. Inserting or reordering entries shifts every later
 * tabIndex.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.theme.colorFF6CB480
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFFB47325
import com.privovio.englishwidget.ui.theme.colorFFC9DEFF
import com.privovio.englishwidget.ui.theme.colorFFDBB17F
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFC7F39
import com.privovio.englishwidget.ui.theme.colorFFFFA537
import com.privovio.englishwidget.ui.theme.colorFFFFA826
import com.privovio.englishwidget.ui.theme.colorFFFFC634
import com.privovio.englishwidget.ui.theme.colorFFFFDC83

/**
 * 地圖每個證照的資訊
 *
 * @property text 證照的名稱文字
 * @property color tab的文字顏色設定
 * @property flagColor 圖的顏色
 * @property flagLineColor 線的顏色
 * @property startUserLevel 此證照的開始的[UserLevel]
 * @property carLottieFileName 車的lottie檔案名稱
 * @property carColor 車的基本顏色
 *
 * @see MapStatusSubScreen
 */
enum class MapCertificate(
    @StringRes val text: Int,
    val color: Color,
    val flagColor: Color,
    val flagLineColor: Color,
    val startUserLevel: Int,
    val carLottieFileName: String,
    val carColor: Color
) {
    /**
     * First tab, index 0, and the lowest start level here, user level 1.
     */
    Orange(
        text = R.string.orange,
        color = colorFFFFA537,
        flagColor = colorFFFFA537,
        flagLineColor = colorFFFFA537,
        startUserLevel = 1,
        carLottieFileName = "orange_car.zip",
        carColor = colorFFFC7F39
    ),
    Brown(
        text = R.string.brown,
        color = colorFFDDAF78,
        flagColor = colorFFDBB17F,
        flagLineColor = colorFFDBB17F,
        startUserLevel = 3,
        carLottieFileName = "brown_car.zip",
        carColor = colorFFB47325
    ),
    Green(
        text = R.string.green,
        color = colorFF7BCF7A,
        flagColor = colorFF7BCF7A,
        flagLineColor = colorFF7BCF7A,
        startUserLevel = 6,
        carLottieFileName = "green_car.zip",
        carColor = colorFF6CB480
    ),
    /**
     * The text colour matches carColor here, while the flag and its line share a lighter colour.
     */
    Blue(
        text = R.string.blue,
        color = colorFF65A3FF,
        flagColor = colorFFC9DEFF,
        flagLineColor = colorFFC9DEFF,
        startUserLevel = 11,
        carLottieFileName = "blue_car.zip",
        carColor = colorFF65A3FF
    ),
    /**
     * Last tab, index 4; its car archive is named yellow_car.zip rather than after the entry name.
     */
    Gold(
        text = R.string.gold,
        color = colorFFFFC634,
        flagColor = colorFFFFDC83,
        flagLineColor = colorFFFFDC83,
        startUserLevel = 16,
        carLottieFileName = "yellow_car.zip",
        carColor = colorFFFFA826
    )
    /**
     * Members follow the semicolon: tabIndex copies ordinal, so Green, declared third, gets
     * tabIndex 2.
     */
    ;

    /**
     * tab會用到的index
     */
    val tabIndex: Int = ordinal
}
