package com.privovio.englishwidget.extension

import android.content.res.Resources
import android.util.TypedValue

// Converts a dp value to pixels using the system display metrics
val Float.toDp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
/**
 * Goes through Float and truncates, so fractional pixels are dropped.
 */
val Int.toDp : Int get() = this.toFloat().toDp.toInt()

@JvmName("toDpOf")
fun Int.getToDp(): Int = toDp
