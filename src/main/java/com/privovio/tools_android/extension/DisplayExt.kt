package com.privovio.tools_android.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px with the system display density.
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * sp to px with the system display metrics (font scale included).
 */
fun Int.spToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)
