package com.privovio.englishwidget.ui.theme

/** Getter-style names of the theme values, as some screens call them. */
fun getBoldFontFamily() = BoldFontFamily
fun getColorFF555555() = ColorFF555555
fun getColorFF563C1C() = ColorFF563C1C
fun getColorFF7BCF7A() = ColorFF7BCF7A
fun getColorFF896335() = ColorFF896335
fun getColorFF969696() = ColorFF969696
fun getColorFFB67EEF() = ColorFFB67EEF
fun getColorFFDDAF78() = ColorFFDDAF78
fun getColorFFE3714D() = ColorFFE3714D
fun getColorFFFFEDBD() = ColorFFFFEDBD
fun getRegularFontFamily() = RegularFontFamily
