package com.privovio.englishwidget.extension

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun getString(
    @StringRes id: Int,
): String {
    val context = LocalContext.current
    return context.getString(id)
}

/** Receiver form of getString, as the screens call it: R.string.x.getString(). */
@JvmName("getStringOf")
@Composable
fun Int.getString(): String = getString(this)

val Int.nonScaledSp: TextUnit
    /**
     * Dividing by fontScale cancels the user's font size, e.g. 14 at fontScale 2.0 becomes 7.sp,
     * which renders like 14.sp at scale 1.
     */
    @Composable get() = (this / LocalDensity.current.fontScale).sp

val Float.nonScaledSp: TextUnit
    @Composable get() = (this / LocalDensity.current.fontScale).sp

fun Float.nonScaledSp(fontScale: Float): TextUnit = (this / fontScale).sp

/** Java-style names of Int.nonScaledSp, as the screens call it: 16.getNonScaledSp() or getNonScaledSp(16). */
@JvmName("nonScaledSpOf")
@Composable
fun Int.getNonScaledSp(): TextUnit = nonScaledSp

@JvmName("nonScaledSpOfValue")
@Composable
fun getNonScaledSp(sp: Int): TextUnit = sp.nonScaledSp
