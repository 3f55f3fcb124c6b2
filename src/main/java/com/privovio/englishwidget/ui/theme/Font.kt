/*
 * Builds three single-font families from bundled font resources. Each file is registered at
 * FontWeight.Normal, so text styles get heavier type by choosing a family, not by changing
 * fontWeight.
 */
package com.privovio.englishwidget.ui.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.privovio.englishwidget.R

val BoldFontFamily = FontFamily(
    androidx.compose.ui.text.font.Font(
        resId =  R.font.gen_jyuu_gothic_p_bold, weight = FontWeight.Normal
    )
)

val MediumFontFamily = FontFamily(
    androidx.compose.ui.text.font.Font(
        resId =  R.font.gen_jyuu_gothic_p_medium, weight = FontWeight.Normal
    )
)

val RegularFontFamily = FontFamily(
    androidx.compose.ui.text.font.Font(
        resId =  R.font.gen_jyuu_gothic_p_regular, weight = FontWeight.Normal
    )
)
